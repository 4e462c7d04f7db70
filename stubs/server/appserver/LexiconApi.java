/*
 * The lexicon and word endpoints of the server stand-in, seeded by data/lexicon.json:
 *
 *   categories  [{id, title, icon, lexiconList: [{id, name, icon, modes: [mode ids]}]}]
 *   modes       [{id, name}]  the practice modes; a lexicon offers those in its "modes"
 *   words       [{id, lexiconId, word, pseudonym, wordType, romaji, translation, audio,
 *                 exampleList: [{english, chinese, audioUrl}], wordOriginals: [{original, audioUrl}]}]
 *               audio paths are relative to the server (served here as tiny WAV files) and go
 *               out absolute
 *   progress    {uid: {lexiconId: {learned, mastered, errors, collected: [word ids],
 *                                  reviewCount, reviewSum}}}  the user's state in a lexicon;
 *               its userLexiconInfo counts are the sizes of these lists
 *   searches    {uid: [words looked up, latest first]}
 *
 * The user's current lexicon is account.json's users.<uid>.lexicon, kept in step here.
 * Helpers for other areas: lexicon(id), word(id), progress(uid, lexiconId), lexiconJson(...),
 * wordJson(...), userLexiconInfo(...).
 *
 *   lexicon/list            categories with the user's progress in each lexicon
 *   lexicon/switch          lexiconId: becomes the user's current lexicon
 *   lexicon/reset           lexiconId: learned, mastered and error words dropped (collected stay)
 *   word/search             text: the words whose Chinese meaning, word or reading holds it; a
 *                           meaning found is the row's word, and its word the translation
 *   word/query              word: recorded in the user's search history
 *   word/detail             wordId, or type + word as word/search rows give them
 *   word/collect            wordId: collected or uncollected; answers the lexicon's progress
 *   word/list               type (3 collected, 4 errors), lexiconId, pageIndex (from 1), pageSize
 *   study/practiceModes     lexiconId: every mode, status 1 where the lexicon offers it, else 0
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

final class LexiconApi {
    /** word/list types and the progress lists they show. */
    private static final String[] LISTS = {null, null, null, "collected", "errors"};

    private LexiconApi() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        server.on("lexicon/list", request -> {
            JsonObject user = request.userOrNull();
            JsonArray categories = new JsonArray();
            JsonArray seed = store.area("lexicon").getAsJsonArray("categories");
            for (int i = 0; i < seed.size(); i++) {
                JsonObject category = seed.get(i).getAsJsonObject().deepCopy();
                JsonArray lexicons = new JsonArray();
                for (JsonElement lexicon : category.getAsJsonArray("lexiconList")) {
                    lexicons.add(lexiconJson(store, lexicon.getAsJsonObject().get("id").getAsInt(), user));
                }
                category.add("lexiconList", lexicons);
                categories.add(category);
            }
            return categories;
        });
        server.on("lexicon/switch", request -> {
            JsonObject user = request.user();
            JsonObject lexicon = lexiconJson(store, lexiconId(store, request), user);
            user.add("lexicon", lexicon);
            return lexicon;
        });
        server.on("lexicon/reset", request -> {
            JsonObject user = request.user();
            int id = lexiconId(store, request);
            JsonObject progress = progress(store, uid(user), id);
            for (String list : new String[]{"learned", "mastered", "errors"}) {
                progress.add(list, new JsonArray());
            }
            return changed(store, user, id);
        });
        server.on("word/search", request -> {
            String text = request.required("text", "请输入要查询的内容");
            JsonArray rows = new JsonArray();
            for (JsonElement element : store.area("lexicon").getAsJsonArray("words")) {
                JsonObject word = element.getAsJsonObject();
                boolean chinese = str(word, "translation").contains(text);
                boolean hit = chinese || str(word, "word").contains(text)
                        || str(word, "pseudonym").contains(text) || str(word, "romaji").contains(text.toLowerCase());
                JsonObject row = new JsonObject();
                row.addProperty("word", str(word, chinese ? "translation" : "word"));
                row.addProperty("translation", str(word, chinese ? "word" : "translation"));
                if (hit && !rows.contains(row) && rows.size() < 20) {
                    rows.add(row);
                }
            }
            return rows;
        });
        server.on("word/query", request -> {
            String text = request.required("word", "请输入要查询的单词");
            JsonObject user = request.userOrNull();
            if (user != null) {
                JsonObject searches = store.area("lexicon").getAsJsonObject("searches");
                JsonArray history = searches.has(uid(user)) ? searches.getAsJsonArray(uid(user)) : new JsonArray();
                history.remove(new JsonPrimitive(text));
                JsonArray latest = new JsonArray();
                latest.add(text);
                for (int i = 0; i < history.size() && i < 19; i++) {
                    latest.add(history.get(i));
                }
                searches.add(uid(user), latest);
            }
            return null;
        });
        server.on("word/detail", request -> {
            JsonObject word = request.str("wordId") != null ? word(store, request.integer("wordId", 0)) : null;
            if (word == null && request.str("word") != null) {
                String text = request.str("word").trim();
                boolean chinese = request.integer("type", 1) == 0;
                for (JsonElement element : store.area("lexicon").getAsJsonArray("words")) {
                    JsonObject candidate = element.getAsJsonObject();
                    if (chinese ? str(candidate, "translation").equals(text)
                            : str(candidate, "word").equals(text) || str(candidate, "pseudonym").equals(text)) {
                        word = candidate;
                        break;
                    }
                }
            }
            if (word == null) {
                throw new AppServer.ApiException(1, "未找到该单词");
            }
            return wordJson(server, word, request.userOrNull());
        });
        server.on("word/collect", request -> {
            JsonObject user = request.user();
            JsonObject word = word(store, request.integer("wordId", 0));
            if (word == null) {
                throw new AppServer.ApiException(1, "未找到该单词");
            }
            int lexiconId = word.get("lexiconId").getAsInt();
            JsonArray collected = progress(store, uid(user), lexiconId).getAsJsonArray("collected");
            if (!collected.remove(word.get("id"))) {
                collected.add(word.get("id"));
            }
            return changed(store, user, lexiconId);
        });
        server.on("word/list", request -> {
            JsonObject user = request.user();
            int type = request.integer("type", -1);
            if (type < 0 || type >= LISTS.length || LISTS[type] == null) {
                throw new AppServer.ApiException(1, "不支持的单词类型");
            }
            List<Integer> ids = new ArrayList<>();
            for (JsonElement id : progress(store, uid(user), lexiconId(store, request)).getAsJsonArray(LISTS[type])) {
                ids.add(id.getAsInt());
            }
            return wordPage(server, request, "pageIndex", "pageSize", ids, user);
        });
        server.on("study/practiceModes", request -> {
            JsonArray offered = lexicon(store, lexiconId(store, request)).getAsJsonArray("modes");
            JsonArray modes = new JsonArray();
            for (JsonElement element : store.area("lexicon").getAsJsonArray("modes")) {
                JsonObject mode = element.getAsJsonObject().deepCopy();
                mode.addProperty("status", offered.contains(mode.get("id")) ? 1 : 0);
                mode.addProperty("isSelect", 0);
                modes.add(mode);
            }
            return modes;
        });
        registerAudio(server);
    }

    /** Every audio path of the seed answers a short silent WAV. */
    private static void registerAudio(AppServer server) {
        byte[] wav = silentWav();
        for (JsonElement element : server.store.area("lexicon").getAsJsonArray("words")) {
            JsonObject word = element.getAsJsonObject();
            server.on(str(word, "audio"), request -> new AppServer.Raw(wav, "audio/wav"));
            for (String list : new String[]{"exampleList", "wordOriginals"}) {
                if (word.has(list)) {
                    for (JsonElement item : word.getAsJsonArray(list)) {
                        server.on(str(item.getAsJsonObject(), "audioUrl"), request -> new AppServer.Raw(wav, "audio/wav"));
                    }
                }
            }
        }
    }

    /** 50 ms of 8 kHz 8-bit mono silence. */
    private static byte[] silentWav() {
        int samples = 400;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes());
        le(out, 36 + samples, 4);
        out.writeBytes("WAVEfmt ".getBytes());
        le(out, 16, 4);
        le(out, 1, 2);
        le(out, 1, 2);
        le(out, 8000, 4);
        le(out, 8000, 4);
        le(out, 1, 2);
        le(out, 8, 2);
        out.writeBytes("data".getBytes());
        le(out, samples, 4);
        for (int i = 0; i < samples; i++) {
            out.write(0x80);
        }
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write(value >> (8 * i));
        }
    }

    private static String str(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    private static String uid(JsonObject user) {
        return user.get("uid").getAsString();
    }

    /** The lexicon the request names; refused when there is none. */
    private static int lexiconId(Store store, AppServer.Request request) throws AppServer.ApiException {
        int id = request.integer("lexiconId", 0);
        if (lexicon(store, id) == null) {
            throw new AppServer.ApiException(1, id == 0 ? "请先选择词库" : "词库不存在");
        }
        return id;
    }

    /** The seed entry of a lexicon, or null. */
    static JsonObject lexicon(Store store, int id) {
        for (JsonElement category : store.area("lexicon").getAsJsonArray("categories")) {
            for (JsonElement lexicon : category.getAsJsonObject().getAsJsonArray("lexiconList")) {
                if (lexicon.getAsJsonObject().get("id").getAsInt() == id) {
                    return lexicon.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The seed entry of a word, or null. */
    static JsonObject word(Store store, int id) {
        for (JsonElement word : store.area("lexicon").getAsJsonArray("words")) {
            if (word.getAsJsonObject().get("id").getAsInt() == id) {
                return word.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's state in a lexicon, made empty on first use. */
    static JsonObject progress(Store store, String uid, int lexiconId) {
        JsonObject all = store.area("lexicon").getAsJsonObject("progress");
        if (!all.has(uid)) {
            all.add(uid, new JsonObject());
        }
        JsonObject mine = all.getAsJsonObject(uid);
        String key = String.valueOf(lexiconId);
        if (!mine.has(key)) {
            JsonObject progress = new JsonObject();
            for (String list : new String[]{"learned", "mastered", "errors", "collected"}) {
                progress.add(list, new JsonArray());
            }
            progress.addProperty("reviewCount", 0);
            progress.addProperty("reviewSum", 0);
            mine.add(key, progress);
        }
        return mine.getAsJsonObject(key);
    }

    /** The counts the app shows for a lexicon; all 0 for nobody. */
    static JsonObject userLexiconInfo(Store store, JsonObject user, int lexiconId) {
        JsonObject progress = user == null ? null : progress(store, uid(user), lexiconId);
        JsonObject info = new JsonObject();
        String[][] counts = {{"learningCount", "learned"}, {"masterCount", "mastered"},
                {"errorCount", "errors"}, {"collectCount", "collected"}};
        for (String[] count : counts) {
            info.addProperty(count[0], progress == null ? 0 : progress.getAsJsonArray(count[1]).size());
        }
        info.addProperty("reviewCount", progress == null ? 0 : progress.get("reviewCount").getAsInt());
        info.addProperty("reviewSum", progress == null ? 0 : progress.get("reviewSum").getAsInt());
        int words = 0;
        for (JsonElement word : store.area("lexicon").getAsJsonArray("words")) {
            words += word.getAsJsonObject().get("lexiconId").getAsInt() == lexiconId ? 1 : 0;
        }
        info.addProperty("total", words);
        return info;
    }

    /** A lexicon as the app reads it: its category as bookName/bookIndex, word count, progress. */
    static JsonObject lexiconJson(Store store, int id, JsonObject user) {
        JsonArray categories = store.area("lexicon").getAsJsonArray("categories");
        JsonObject out = lexicon(store, id).deepCopy();
        out.remove("modes");
        for (int i = 0; i < categories.size(); i++) {
            JsonObject category = categories.get(i).getAsJsonObject();
            for (JsonElement lexicon : category.getAsJsonArray("lexiconList")) {
                if (lexicon.getAsJsonObject().get("id").getAsInt() == id) {
                    out.addProperty("bookName", str(category, "title"));
                    out.addProperty("bookIndex", i);
                }
            }
        }
        int words = 0;
        for (JsonElement word : store.area("lexicon").getAsJsonArray("words")) {
            words += word.getAsJsonObject().get("lexiconId").getAsInt() == id ? 1 : 0;
        }
        out.addProperty("wordCount", words);
        out.add("userLexiconInfo", userLexiconInfo(store, user, id));
        return out;
    }

    /** The words of ids on the page the request asks for (its fields pageKey and sizeKey; page 1 first, 20 a page). */
    static JsonArray wordPage(AppServer server, AppServer.Request request, String pageKey, String sizeKey,
                              List<Integer> ids, JsonObject user) {
        int size = Math.max(1, request.integer(sizeKey, 20));
        int from = (Math.max(1, request.integer(pageKey, 1)) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < ids.size() && i < from + size; i++) {
            page.add(wordJson(server, word(server.store, ids.get(i)), user));
        }
        return page;
    }

    /** A word as the app reads it: absolute audio URLs and whether the user collected it. */
    static JsonObject wordJson(AppServer server, JsonObject word, JsonObject user) {
        JsonObject out = word.deepCopy();
        out.addProperty("audio", server.baseUrl() + str(word, "audio"));
        for (String list : new String[]{"exampleList", "wordOriginals"}) {
            if (out.has(list)) {
                for (JsonElement item : out.getAsJsonArray(list)) {
                    JsonObject sentence = item.getAsJsonObject();
                    sentence.addProperty("audioUrl", server.baseUrl() + str(sentence, "audioUrl"));
                }
            }
        }
        boolean collected = user != null && progress(server.store, uid(user), word.get("lexiconId").getAsInt())
                .getAsJsonArray("collected").contains(word.get("id"));
        out.addProperty("isCollection", collected ? 1 : 0);
        return out;
    }

    /** After a change in a lexicon: the user's current lexicon kept in step; its new counts. */
    static JsonObject changed(Store store, JsonObject user, int lexiconId) {
        JsonObject info = userLexiconInfo(store, user, lexiconId);
        JsonElement current = user.get("lexicon");
        if (current != null && current.isJsonObject() && current.getAsJsonObject().get("id").getAsInt() == lexiconId) {
            current.getAsJsonObject().add("userLexiconInfo", info.deepCopy());
        }
        return info;
    }
}
