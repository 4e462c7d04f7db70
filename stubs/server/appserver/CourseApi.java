/*
 * The course and class endpoints of the server stand-in: paid courses page by page (by category,
 * or those the user bought), a course with its videos and the user's study records, orders for
 * WeChat Pay (always unpaid: only a test's own call may mark one paid), the consultant, the
 * public classes and the live-class booking, the self-study class and the supervised class.
 */
package appserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

/**
 * Answers course and class paths from the store's course area. absolute runs on deep copies and
 * prefixes relative URL fields with the server's base URL, so the stored items keep their relative
 * paths. For course/list, type 0 keeps courses of viewType 0 or 3, and any other type matches the
 * type field. summary drops the videos and sets hasBuy from a paid order of that user. Per-user
 * study records keep the last video and a list of finished ids for each course, and course/detail
 * turns these into lastStudyFlag and finishFlag. page cuts 1-based pages, so pageIndex 2 with
 * pageSize 20 returns items 20 to 39.
 */
final class CourseApi {
    /** Fields holding an address, sent as absolute URLs of this server. */
    private static final List<String> URL_FIELDS = Arrays.asList("url", "cover", "newCover", "detailImg",
            "shareUrl", "adImage", "buyUrl", "videoUrl", "coverImage", "topImage", "baseImage");

    private CourseApi() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        server.on("course/list", request -> {
            int type = request.integer("type", 0);
            String uid = uidOrNull(request.userOrNull());
            JsonArray found = new JsonArray();
            for (JsonElement e : course(store).getAsJsonArray("courses")) {
                JsonObject c = e.getAsJsonObject();
                int viewType = c.get("viewType").getAsInt();
                if (type == 0 ? viewType == 0 || viewType == 3 : c.get("type").getAsInt() == type) {
                    found.add(summary(server, store, c, uid));
                }
            }
            return page(found, request);
        });
        server.on("course/user/list", request -> {
            String uid = uid(request.user());
            JsonArray bought = new JsonArray();
            for (JsonElement e : course(store).getAsJsonArray("courses")) {
                if (hasBuy(store, uid, e.getAsJsonObject().get("id").getAsInt())) {
                    bought.add(summary(server, store, e.getAsJsonObject(), uid));
                }
            }
            return page(bought, request);
        });
        server.on("course/detail", request -> {
            String uid = uidOrNull(request.userOrNull());
            JsonObject c = courseById(store, request.integer("id", -1));
            JsonObject detail = summary(server, store, c, uid);
            JsonObject record = uid == null ? null
                    : userRecords(store, uid).getAsJsonObject(c.get("id").getAsString());
            JsonArray videos = new JsonArray();
            for (JsonElement v : c.has("videos") ? c.getAsJsonArray("videos") : new JsonArray()) {
                JsonObject video = absolute(server, v.getAsJsonObject().deepCopy());
                if (record != null) {
                    video.addProperty("lastStudyFlag", record.get("last").equals(video.get("id")) ? 1 : 0);
                    boolean finished = record.getAsJsonArray("finished").contains(video.get("id"));
                    video.addProperty("finishFlag", finished ? 1 : 0);
                }
                videos.add(video);
            }
            detail.add("videos", videos);
            return detail;
        });
        server.on("course/order/create", request -> {
            String uid = uid(request.user());
            JsonObject c = courseById(store, request.integer("microCourseId", -1));
            int viewType = c.get("viewType").getAsInt();
            if (viewType != 0 && viewType != 3) {
                throw new AppServer.ApiException(1, "该课程无需购买");
            }
            if (hasBuy(store, uid, c.get("id").getAsInt())) {
                throw new AppServer.ApiException(1, "您已购买该课程");
            }
            JsonArray orders = course(store).getAsJsonArray("orders");
            String orderId = "CO" + (10001 + orders.size());
            JsonObject order = new JsonObject();
            order.addProperty("orderId", orderId);
            order.addProperty("uid", uid);
            order.add("courseId", c.get("id"));
            order.add("price", c.get("price"));
            order.addProperty("paid", false);
            orders.add(order);
            JsonObject pay = new JsonObject();
            // The appId, partnerId and sign are fixed strings rather than the signed prepay data a
            // WeChat Pay merchant server issues, and nothing in this class ever sets an order's
            // paid flag to true.
            pay.addProperty("appId", "WX_APP_ID_PLACEHOLDER");
            pay.addProperty("partnerId", "1900000109");
            pay.addProperty("prepayId", "wx" + orderId);
            pay.addProperty("packageStr", "Sign=WXPay");
            pay.addProperty("nonceStr", Integer.toHexString(orderId.hashCode()));
            pay.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.addProperty("sign", "UNSIGNED");
            JsonObject data = new JsonObject();
            data.addProperty("orderId", orderId);
            data.addProperty("payResponse", new Gson().toJson(pay));
            return data;
        });
        server.on("course/study/record", request -> {
            String uid = uid(request.user());
            JsonObject c = courseById(store, request.integer("microCourseId", -1));
            int videoId = request.integer("microCourseVideoId", -1);
            JsonObject records = userRecords(store, uid);
            String key = c.get("id").getAsString();
            if (!records.has(key)) {
                JsonObject record = new JsonObject();
                record.add("finished", new JsonArray());
                records.add(key, record);
            }
            JsonObject record = records.getAsJsonObject(key);
            record.addProperty("last", videoId);
            JsonArray finished = record.getAsJsonArray("finished");
            if (request.integer("finishFlag", 0) == 1 && !finished.contains(record.get("last"))) {
                finished.add(videoId);
            }
            return null;
        });
        server.on("course/consult", request -> {
            JsonObject consult = new JsonObject();
            consult.addProperty("uid", uidOrNull(request.userOrNull()));
            consult.addProperty("source", request.str("source"));
            course(store).getAsJsonArray("consults").add(consult);
            return absolute(server, course(store).getAsJsonObject("consult").deepCopy());
        });
        server.on("class/public/list", request -> course(store).get("publicClasses"));
        server.on("class/public/detail", request -> absolute(server,
                found(course(store).getAsJsonObject("publicDetails"), request.integer("id", -1), "课程不存在")));
        server.on("live/reserve", request -> {
            String uid = uid(request.user());
            JsonArray reservations = course(store).getAsJsonArray("reservations");
            if (!reservations.contains(request.user().get("uid"))) {
                reservations.add(uid);
            }
            return live(store, request.user());
        });
        server.on("class/self/info", request -> absolute(server,
                found(course(store).getAsJsonObject("selfClasses"), request.integer("id", -1), "班级不存在")));
        server.on("class/self/list", request -> {
            String type = request.str("type");
            JsonArray list = new JsonArray();
            JsonObject types = new JsonObject();
            for (JsonElement e : course(store).getAsJsonArray("selfVideos")) {
                JsonObject v = e.getAsJsonObject();
                String skill = v.get("skill").getAsString();
                if (!types.has(skill)) {
                    types.add(skill, new JsonArray());
                }
                if (!types.getAsJsonArray(skill).contains(v.get("questionsTypeName"))) {
                    types.getAsJsonArray(skill).add(v.get("questionsTypeName"));
                }
                if (type == null || type.equals(v.get("questionsTypeName").getAsString())) {
                    list.add(absolute(server, v.deepCopy()));
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", page(list, request));
            data.add("types", types);
            return data;
        });
        server.on("class/supervise/info", request -> absolute(server,
                found(course(store).getAsJsonObject("supervise"), request.integer("id", -1), "班级不存在")));
    }

    static JsonObject course(Store store) {
        return store.area("course");
    }

    /** The live class as the user (or nobody) sees it: booked or not; the seed's bookings and those made here. */
    static JsonObject live(Store store, JsonObject user) {
        JsonArray reservations = course(store).getAsJsonArray("reservations");
        JsonObject live = store.area("start").getAsJsonObject("online").deepCopy();
        live.addProperty("isAppointment", user != null && reservations.contains(user.get("uid")));
        live.addProperty("appointment", live.get("appointment").getAsInt() + reservations.size());
        return live;
    }

    private static String uid(JsonObject user) {
        return user.get("uid").getAsString();
    }

    private static String uidOrNull(JsonObject user) {
        return user == null ? null : uid(user);
    }

    private static JsonObject courseById(Store store, int id) throws AppServer.ApiException {
        for (JsonElement e : course(store).getAsJsonArray("courses")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new AppServer.ApiException(1, "课程不存在");
    }

    private static JsonObject found(JsonObject byId, int id, String missing) throws AppServer.ApiException {
        if (!byId.has(String.valueOf(id))) {
            throw new AppServer.ApiException(1, missing);
        }
        return byId.getAsJsonObject(String.valueOf(id)).deepCopy();
    }

    /** Whether the user has a paid order for the course. */
    static boolean hasBuy(Store store, String uid, int courseId) {
        for (JsonElement e : course(store).getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("uid").getAsString().equals(uid) && order.get("courseId").getAsInt() == courseId
                    && order.get("paid").getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** A course without its videos, with whether the user bought it. */
    private static JsonObject summary(AppServer server, Store store, JsonObject c, String uid) {
        JsonObject copy = absolute(server, c.deepCopy());
        copy.remove("videos");
        copy.addProperty("hasBuy", uid != null && hasBuy(store, uid, c.get("id").getAsInt()) ? 1 : 0);
        return copy;
    }

    private static JsonObject userRecords(Store store, String uid) {
        JsonObject records = course(store).getAsJsonObject("records");
        if (!records.has(uid)) {
            records.add(uid, new JsonObject());
        }
        return records.getAsJsonObject(uid);
    }

    private static JsonObject absolute(AppServer server, JsonObject item) {
        for (String field : URL_FIELDS) {
            String value = item.has(field) ? item.get(field).getAsString() : "";
            if (!value.isEmpty() && !value.startsWith("http")) {
                item.addProperty(field, server.baseUrl() + value);
            }
        }
        return item;
    }

    /** The page pageIndex (from 1) of pageSize items. */
    private static JsonArray page(JsonArray all, AppServer.Request request) {
        int size = Math.max(1, request.integer("pageSize", 20));
        int from = (Math.max(1, request.integer("pageIndex", 1)) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            page.add(all.get(i));
        }
        return page;
    }
}
