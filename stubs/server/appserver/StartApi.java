/*
 * The start-up endpoints of the server stand-in: version check and installer download, app
 * config (with the classes on offer), the WeChat config of a page, live-class status, festival offer, user detail, first-open record and the policy pages.
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * Registers start-up endpoints that answer mostly from the store's start area: a version check
 * against the client's version, a generated installer, config carrying the first self-study and
 * supervised class ids, recorded action types, per-page WeChat config and HTML policy pages.
 */
final class StartApi {
    private StartApi() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        server.on("app/version", request -> {
            JsonObject latest = store.area("start").getAsJsonObject("version").deepCopy();
            latest.addProperty("url", server.baseUrl() + latest.get("url").getAsString());
            String current = request.str("version");
            JsonObject data = new JsonObject();
            data.addProperty("needUpate", newer(latest.get("appVersion").getAsString(), current) ? 1 : 0);
            data.add("appVersion", latest);
            return data;
        });
        server.on("download/app-release.apk", request -> {
            // The installer body is apkSize bytes whose values count up and wrap every 256, so it
            // is not a working package.
            byte[] apk = new byte[store.area("start").get("apkSize").getAsInt()];
            for (int i = 0; i < apk.length; i++) {
                apk[i] = (byte) i;
            }
            return new AppServer.Raw(apk, "application/vnd.android.package-archive");
        });
        server.on("app/config", request -> {
            // The classes on offer are the self-study and supervised classes the course data holds.
            JsonObject classes = new JsonObject();
            classes.addProperty("selfClassId", firstId(CourseApi.course(store).getAsJsonObject("selfClasses")));
            classes.addProperty("superviseId", firstId(CourseApi.course(store).getAsJsonObject("supervise")));
            JsonObject config = store.area("start").getAsJsonObject("config").deepCopy();
            config.add("experienceClass", classes);
            return config;
        });
        server.on("live/status", request -> CourseApi.live(store, request.userOrNull()));
        server.on("app/festivalAd", request -> store.area("start").get("festivalAd"));
        server.on("user/action", request -> {
            JsonArray actions = store.area("start").getAsJsonArray("actions");
            JsonObject action = new JsonObject();
            action.addProperty("actionType", request.integer("actionType", -1));
            actions.add(action);
            return null;
        });
        server.on("user/detail", request -> request.user());
        server.on("wx/config", request -> {
            JsonObject pages = store.area("start").getAsJsonObject("wxPages");
            String page = request.required("page", "缺少页面");
            if (!pages.has(page)) {
                throw new AppServer.ApiException(1, "该页面没有微信配置");
            }
            return pages.get(page);
        });
        JsonObject pages = store.area("start").getAsJsonObject("pages");
        for (String name : pages.keySet()) {
            server.on("h5/" + name, request -> new AppServer.Raw(
                    store.area("start").getAsJsonObject("pages").get(name).getAsString()
                            .getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8"));
        }
    }

    /** Whether version a (dotted numbers) is later than b; a missing b counts as oldest. */
    static boolean newer(String a, String b) {
        if (b == null || b.isEmpty()) {
            return true;
        }
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D.*", "")) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }

    private static int firstId(JsonObject classesById) {
        return Integer.parseInt(classesById.keySet().iterator().next());
    }
}
