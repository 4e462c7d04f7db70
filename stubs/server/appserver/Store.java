/*
 * The server stand-in's in-memory store, seeded from the JSON files in stubs/server/data (one per
 * area; the setting appserver.data names the folder). reset() starts again from the seed.
 */
package appserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class Store {
    private final Map<String, JsonObject> areas = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();

    Store() {
        reset();
    }

    /** Drops every change: the seed data again, nobody logged in. */
    public synchronized void reset() {
        areas.clear();
        tokens.clear();
        File dir = new File(System.getProperty("appserver.data", "stubs/server/data"));
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IllegalStateException("no seed data in " + dir.getAbsolutePath());
        }
        for (File file : files) {
            try {
                String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                areas.put(file.getName().replace(".json", ""), JsonParser.parseString(text).getAsJsonObject());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The data of one area (the seed file of that name), changed in place by the endpoints. */
    public synchronized JsonObject area(String name) {
        return areas.computeIfAbsent(name, n -> new JsonObject());
    }

    /** The users by uid. */
    public JsonObject users() {
        JsonObject account = area("account");
        if (!account.has("users")) {
            account.add("users", new JsonObject());
        }
        return account.getAsJsonObject("users");
    }

    /** A new login token for the user. */
    public synchronized String login(String uid) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, uid);
        return token;
    }

    public synchronized JsonObject userByToken(String token) {
        String uid = tokens.get(token);
        JsonElement user = uid == null ? null : users().get(uid);
        return user == null ? null : user.getAsJsonObject();
    }

    public synchronized void logout(String token) {
        tokens.remove(token);
    }
}
