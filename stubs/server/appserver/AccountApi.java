/*
 * The sign-in and account endpoints of the server stand-in. SMS and e-mail codes are a sign-in
 * service: this stand-in "sends" a code by keeping it (area "login", codes by phone or address),
 * accepts only that code, once. data/clock.json holds each user's check-in days (days before today).
 *
 *   login/smsCode      {phone, phoneCode, sign}: a code for the phone
 *   login/phone        {code, phone, userCode}: signs in (a new account for a new phone); with the
 *                      userCode of an account, binds the phone to it
 *   login/emailCode    {mailAddress, phone}: a code for the mailbox of an account
 *   login/email        {code, mailAddress, phone, userCode}: signs in that account
 *   user/courseToken   the course service's token of the signed-in user
 *   user/nickName, user/sex, user/icon, user/tailored   change the profile
 *   user/cancel        removes the account
 *   user/feedback      {description, name, contact, uid, imgUrls}: kept with the sender
 *   clock/calendar     time (epoch ms of a day in the month): streaks, today's count, the month
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Binds each account path to a handler that reads the request and edits the shared Store's JSON
 * objects in place. Sign-in pairs send with check: send stores a six-digit code under the phone or
 * address, and check compares the trimmed input and then deletes that code. After that, find
 * matches users case-insensitively, newUser makes a uid from the user count plus 1001 (adding "0"
 * while it collides), and session returns a store token with an expiry 30 days ahead.
 * clock/calendar puts the check-in days and the study area's lastClock date into one set. It then
 * builds one character per day of the requested month (3 future, 1 checked, 2 today unchecked, 0
 * missed) and counts the streak back from today, or from yesterday when today is not checked.
 */
final class AccountApi {
    private static final Random RANDOM = new Random();
    private static final long TOKEN_LIFE = 30L * 24 * 3600 * 1000;

    private AccountApi() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        server.on("login/smsCode", request -> {
            String phone = request.required("phone", "请输入手机号");
            if (!phone.matches("\\d{5,15}")) {
                throw new AppServer.ApiException(1, "手机号格式不正确");
            }
            request.required("sign", "签名错误");
            return send(store, phone);
        });
        server.on("login/phone", request -> {
            String phone = request.required("phone", "请输入手机号");
            check(store, phone, request.str("code"));
            JsonObject user = find(store, "phone", phone);
            JsonObject owner = find(store, "userCode", request.str("userCode"));
            if (owner != null) {
                if (user != null && user != owner) {
                    throw new AppServer.ApiException(1, "该手机号已绑定其他账号");
                }
                owner.addProperty("phone", phone);
                owner.addProperty("replacePhone", masked(phone));
                user = owner;
            }
            return session(store, user != null ? user : newUser(store, phone));
        });
        server.on("login/emailCode", request -> {
            String mail = request.required("mailAddress", "邮箱地址不能为空");
            JsonObject user = find(store, "emailAddress", mail);
            if (user == null) {
                throw new AppServer.ApiException(1, "该邮箱未绑定账号");
            }
            String phone = request.str("phone");
            if (phone != null && !phone.trim().isEmpty() && !phone.trim().equals(user.get("phone").getAsString())) {
                throw new AppServer.ApiException(1, "邮箱与手机号不匹配");
            }
            return send(store, mail);
        });
        server.on("login/email", request -> {
            String mail = request.required("mailAddress", "邮箱地址不能为空").trim();
            check(store, mail, request.str("code"));
            JsonObject user = find(store, "emailAddress", mail);
            if (user == null) {
                throw new AppServer.ApiException(1, "该邮箱未绑定账号");
            }
            return session(store, user);
        });
        server.on("user/courseToken", request -> store.login(request.user().get("uid").getAsString()));
        server.on("user/nickName", request -> {
            String name = request.required("nickName", "请输入昵称");
            if (name.length() < 3 || name.length() > 16) {
                throw new AppServer.ApiException(1, "昵称需为3到16个字符");
            }
            request.user().addProperty("nickName", name);
            return null;
        });
        server.on("user/sex", request -> {
            int sex = request.integer("sex", -1);
            if (sex < 0 || sex > 2) {
                throw new AppServer.ApiException(1, "性别不正确");
            }
            JsonObject user = request.user();
            user.addProperty("sex", sex);
            return profile(user);
        });
        server.on("user/icon", request -> {
            JsonObject user = request.user();
            user.addProperty("icon", request.required("icon", "请选择头像"));
            return profile(user);
        });
        server.on("user/tailored", request -> {
            int tailored = request.integer("tailored", -1);
            if (tailored != 0 && tailored != 1) {
                throw new AppServer.ApiException(1, "参数错误");
            }
            request.user().addProperty("tailored", tailored);
            return null;
        });
        server.on("user/cancel", request -> {
            store.users().remove(request.user().get("uid").getAsString());
            return null;
        });
        server.on("user/feedback", request -> {
            String description = request.required("description", "请输入反馈内容");
            JsonObject body = request.json();
            JsonArray images = body != null && body.has("imgUrls") ? body.getAsJsonArray("imgUrls") : new JsonArray();
            if (images.size() == 0) {
                throw new AppServer.ApiException(1, "请上传至少1张图片");
            }
            JsonObject user = request.userOrNull();
            JsonObject item = new JsonObject();
            item.addProperty("uid", user != null ? user.get("uid").getAsString() : request.str("uid"));
            item.addProperty("name", request.str("name"));
            item.addProperty("contact", request.str("contact"));
            item.addProperty("description", description);
            item.add("imgUrls", images);
            list(store.area("login"), "feedback").add(item);
            return null;
        });
        server.on("clock/calendar", request -> {
            JsonObject user = request.user();
            ZoneId zone = ZoneId.systemDefault();
            LocalDate today = LocalDate.now(zone);
            LocalDate day = Instant.ofEpochMilli(Long.parseLong(request.required("time", "缺少时间")))
                    .atZone(zone).toLocalDate().withDayOfMonth(1);
            JsonObject record = clock(store, user);
            Set<LocalDate> checked = new HashSet<>();
            for (JsonElement e : record.getAsJsonArray("daysAgo")) {
                checked.add(today.minusDays(e.getAsInt()));
            }
            JsonObject study = store.area("study").getAsJsonObject("users");
            JsonElement lastClock = study == null || !study.has(user.get("uid").getAsString()) ? null
                    : study.getAsJsonObject(user.get("uid").getAsString()).get("lastClock");
            if (lastClock != null && !lastClock.getAsString().isEmpty()) {
                checked.add(LocalDate.parse(lastClock.getAsString()));
            }
            StringBuilder month = new StringBuilder();
            for (int m = day.getMonthValue(); day.getMonthValue() == m; day = day.plusDays(1)) {
                month.append(day.isAfter(today) ? '3' : checked.contains(day) ? '1' : day.equals(today) ? '2' : '0');
            }
            int running = 0;
            for (LocalDate d = checked.contains(today) ? today : today.minusDays(1); checked.contains(d); d = d.minusDays(1)) {
                running++;
            }
            JsonObject data = new JsonObject();
            data.addProperty("runningDays", running);
            data.addProperty("clockDays", checked.size());
            data.add("todayCount", record.get("todayCount"));
            data.addProperty("monthClockInfo", month.toString());
            return data;
        });
    }

    /** "Sends" a new code to the phone or address: the stand-in keeps it. */
    private static Object send(Store store, String to) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        codes(store).addProperty(to, code);
        return null;
    }

    /** Accepts only the code last sent there, once. */
    private static void check(Store store, String to, String code) throws AppServer.ApiException {
        JsonElement sent = codes(store).get(to);
        if (code == null || code.trim().isEmpty()) {
            throw new AppServer.ApiException(1, "请输入验证码");
        }
        if (sent == null || !sent.getAsString().equals(code.trim())) {
            throw new AppServer.ApiException(1, "验证码错误");
        }
        codes(store).remove(to);
    }

    private static JsonObject codes(Store store) {
        JsonObject login = store.area("login");
        if (!login.has("codes")) {
            login.add("codes", new JsonObject());
        }
        return login.getAsJsonObject("codes");
    }

    private static JsonArray list(JsonObject area, String name) {
        if (!area.has(name)) {
            area.add(name, new JsonArray());
        }
        return area.getAsJsonArray(name);
    }

    /** The user whose field has that value, or null. */
    private static JsonObject find(Store store, String field, String value) {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        for (Map.Entry<String, JsonElement> e : store.users().entrySet()) {
            JsonElement v = e.getValue().getAsJsonObject().get(field);
            if (v != null && v.getAsString().equalsIgnoreCase(value.trim())) {
                return e.getValue().getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject newUser(Store store, String phone) {
        String uid = "u" + (1001 + store.users().size());
        while (store.users().has(uid)) {
            uid = uid + "0";
        }
        JsonObject user = new JsonObject();
        user.addProperty("uid", uid);
        user.addProperty("nickName", "用户" + phone.substring(phone.length() - 4));
        user.addProperty("phone", phone);
        user.addProperty("replacePhone", masked(phone));
        user.addProperty("sex", 0);
        user.addProperty("createTime", System.currentTimeMillis());
        store.users().add(uid, user);
        return user;
    }

    private static String masked(String phone) {
        return phone.length() < 8 ? phone : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static JsonObject session(Store store, JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("token", store.login(user.get("uid").getAsString()));
        data.addProperty("expireIn", System.currentTimeMillis() + TOKEN_LIFE);
        return data;
    }

    private static JsonObject profile(JsonObject user) {
        JsonObject data = new JsonObject();
        data.add("icon", user.get("icon"));
        return data;
    }

    /** The user's check-in record: days before today and today's word count. */
    private static JsonObject clock(Store store, JsonObject user) {
        JsonObject users = store.area("clock").getAsJsonObject("users");
        String uid = user.get("uid").getAsString();
        if (!users.has(uid)) {
            JsonObject record = new JsonObject();
            record.add("daysAgo", new JsonArray());
            record.addProperty("todayCount", 0);
            users.add(uid, record);
        }
        return users.getAsJsonObject(uid);
    }
}
