/*
 * The study endpoints of the server stand-in, seeded by data/study.json:
 *
 *   units    [{lexiconId, name, lessonList: [{id, name, groups: [{id, groupNum, words: [word ids]}]}]}]
 *            a grouped lexicon's units in order; the words are lexicon.json's
 *   users    {uid: {groups: [studied group ids], clockDays, lastClock (yyyy-MM-dd), fifty: [kana ids]}}
 *   fifty    [{id, name, type, orderCode, vocabularys: [{id, hiraganaWord, katakanaWord, rome, ...}]}]
 *   clockPng the check-in picture (base64)
 *
 * A word's status is read from and written to LexiconApi's progress lists: 0 new, 1 learned,
 * 2 mastered. A group is locked until it or the group before it in its lexicon has been studied.
 *
 *   study/unitList          the units of the user's lexicon, each lesson with its learned words
 *   study/groupList         lessonId: its groups with status, lock and the share mastered
 *   study/groupWords        groupId (-1: the next group to study), lexiconId: the words with status
 *   study/updateWordStatus  {bookId, wordIds, wordStatus (3: answered wrong, into the error book)}:
 *                           answers the lexicon's progress
 *   study/submit            {status, groupId, lexiconId, words: [{wordId, status}]}: status 2 a
 *                           mastered word, others learned; the group studied, today checked in
 *   study/clock             the user's check-in days and picture
 *   study/wordList          type (0 all, 1 learned, 2 mastered), page (from 1), size
 *   fifty/list, fifty/detail  the kana table; id: one kana, counted as studied by the user
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

final class StudyApi {
    private StudyApi() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        server.on("study/unitList", request -> {
            JsonObject user = request.user();
            int lexiconId = currentLexicon(user);
            JsonArray units = new JsonArray();
            for (JsonElement element : store.area("study").getAsJsonArray("units")) {
                JsonObject seed = element.getAsJsonObject();
                if (seed.get("lexiconId").getAsInt() != lexiconId) {
                    continue;
                }
                JsonObject unit = new JsonObject();
                unit.add("name", seed.get("name"));
                JsonArray lessons = new JsonArray();
                for (JsonElement item : seed.getAsJsonArray("lessonList")) {
                    JsonObject lesson = item.getAsJsonObject();
                    List<Integer> words = new ArrayList<>();
                    for (JsonElement group : lesson.getAsJsonArray("groups")) {
                        words.addAll(ids(group.getAsJsonObject().getAsJsonArray("words")));
                    }
                    JsonObject out = new JsonObject();
                    out.add("id", lesson.get("id"));
                    out.add("name", lesson.get("name"));
                    out.addProperty("wordCount", words.size());
                    out.addProperty("learningCount", count(store, user, lexiconId, words, 1));
                    lessons.add(out);
                }
                unit.add("lessonList", lessons);
                units.add(unit);
            }
            return units;
        });
        server.on("study/groupList", request -> {
            JsonObject user = request.user();
            int lessonId = request.integer("lessonId", -1);
            JsonArray groups = new JsonArray();
            for (Object[] entry : groups(store)) {
                if ((int) entry[1] == lessonId) {
                    groups.add(groupJson(store, user, (JsonObject) entry[0]));
                }
            }
            if (groups.size() == 0) {
                throw new AppServer.ApiException(1, "该课没有单词组");
            }
            return groups;
        });
        server.on("study/groupWords", request -> {
            JsonObject user = request.user();
            int groupId = request.integer("groupId", -1);
            int lexiconId = request.integer("lexiconId", currentLexicon(user));
            JsonObject group = null;
            for (Object[] entry : groups(store)) {
                JsonObject candidate = (JsonObject) entry[0];
                int id = candidate.get("id").getAsInt();
                if (groupId == -1 ? (int) entry[2] == lexiconId && !studied(store, user, id) && !locked(store, user, id)
                        : id == groupId) {
                    group = candidate;
                    break;
                }
            }
            if (group == null) {
                throw new AppServer.ApiException(1, groupId == -1 ? "本词库的单词已全部学完" : "单词组不存在");
            }
            if (locked(store, user, group.get("id").getAsInt())) {
                throw new AppServer.ApiException(1, "课程锁定，请先学完上一组");
            }
            int wordsLexicon = lexiconOf(store, group.get("id").getAsInt());
            JsonArray words = new JsonArray();
            for (int id : ids(group.getAsJsonArray("words"))) {
                JsonObject word = LexiconApi.wordJson(server, LexiconApi.word(store, id), user);
                word.addProperty("wordStatus", status(store, user, wordsLexicon, id));
                words.add(word);
            }
            JsonObject data = new JsonObject();
            data.add("groupId", group.get("id"));
            data.add("words", words);
            return data;
        });
        server.on("study/updateWordStatus", request -> {
            JsonObject user = request.user();
            int lexiconId = lexicon(store, request.integer("bookId", 0));
            JsonObject body = request.json();
            if (body == null || !body.has("wordIds")) {
                throw new AppServer.ApiException(1, "缺少单词");
            }
            for (int id : ids(body.getAsJsonArray("wordIds"))) {
                setStatus(store, user, lexiconId, id, request.integer("wordStatus", 0));
            }
            return LexiconApi.changed(store, user, lexiconId);
        });
        server.on("study/submit", request -> {
            JsonObject user = request.user();
            int lexiconId = lexicon(store, request.integer("lexiconId", 0));
            int groupId = request.integer("groupId", -1);
            if (lexiconOf(store, groupId) != lexiconId) {
                throw new AppServer.ApiException(1, "单词组不存在");
            }
            JsonObject body = request.json();
            if (body != null && body.has("words")) {
                for (JsonElement element : body.getAsJsonArray("words")) {
                    JsonObject word = element.getAsJsonObject();
                    setStatus(store, user, lexiconId, word.get("wordId").getAsInt(), word.get("status").getAsInt() == 2 ? 2 : 1);
                }
            }
            JsonObject record = record(store, user);
            JsonArray studied = record.getAsJsonArray("groups");
            if (!ids(studied).contains(groupId)) {
                studied.add(groupId);
            }
            String today = LocalDate.now().toString();
            if (!today.equals(record.get("lastClock").getAsString())) {
                record.addProperty("clockDays", record.get("clockDays").getAsInt() + 1);
                record.addProperty("lastClock", today);
            }
            return LexiconApi.changed(store, user, lexiconId);
        });
        server.on("study/clock", request -> {
            JsonObject data = new JsonObject();
            data.add("clockDays", record(store, request.user()).get("clockDays"));
            data.addProperty("clockImage", server.baseUrl() + "study/clock.png");
            return data;
        });
        server.on("study/clock.png", request -> new AppServer.Raw(
                Base64.getDecoder().decode(store.area("study").get("clockPng").getAsString()), "image/png"));
        server.on("study/wordList", request -> {
            JsonObject user = request.user();
            int lexiconId = currentLexicon(user);
            int type = request.integer("type", 0);
            List<Integer> ids = new ArrayList<>();
            if (type == 0) {
                for (JsonElement word : store.area("lexicon").getAsJsonArray("words")) {
                    if (word.getAsJsonObject().get("lexiconId").getAsInt() == lexiconId) {
                        ids.add(word.getAsJsonObject().get("id").getAsInt());
                    }
                }
            } else if (type == 1 || type == 2) {
                ids = ids(LexiconApi.progress(store, uid(user), lexiconId).getAsJsonArray(type == 1 ? "learned" : "mastered"));
            } else {
                throw new AppServer.ApiException(1, "不支持的单词类型");
            }
            return LexiconApi.wordPage(server, request, "page", "size", ids, user);
        });
        server.on("fifty/list", request -> {
            JsonObject user = request.userOrNull();
            JsonArray lines = store.area("study").getAsJsonArray("fifty").deepCopy();
            for (JsonElement line : lines) {
                for (JsonElement kana : line.getAsJsonObject().getAsJsonArray("vocabularys")) {
                    JsonObject k = kana.getAsJsonObject();
                    k.addProperty("isStudy", user != null && ids(record(store, user).getAsJsonArray("fifty"))
                            .contains(k.get("id").getAsInt()));
                }
            }
            return lines;
        });
        server.on("fifty/detail", request -> {
            int id = request.integer("id", -1);
            for (JsonElement line : store.area("study").getAsJsonArray("fifty")) {
                for (JsonElement kana : line.getAsJsonObject().getAsJsonArray("vocabularys")) {
                    if (kana.getAsJsonObject().get("id").getAsInt() == id) {
                        JsonObject user = request.userOrNull();
                        JsonArray studied = user == null ? null : record(store, user).getAsJsonArray("fifty");
                        if (studied != null && !ids(studied).contains(id)) {
                            studied.add(id);
                        }
                        JsonArray data = new JsonArray();
                        data.add(kana);
                        return data;
                    }
                }
            }
            throw new AppServer.ApiException(1, "没有这个假名");
        });
    }

    private static String uid(JsonObject user) {
        return user.get("uid").getAsString();
    }

    private static int currentLexicon(JsonObject user) throws AppServer.ApiException {
        JsonElement lexicon = user.get("lexicon");
        if (lexicon == null || !lexicon.isJsonObject()) {
            throw new AppServer.ApiException(1, "请先选择词库");
        }
        return lexicon.getAsJsonObject().get("id").getAsInt();
    }

    private static int lexicon(Store store, int id) throws AppServer.ApiException {
        if (LexiconApi.lexicon(store, id) == null) {
            throw new AppServer.ApiException(1, "词库不存在");
        }
        return id;
    }

    private static List<Integer> ids(JsonArray array) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement element : array) {
            ids.add(element.getAsInt());
        }
        return ids;
    }

    /** Every group in study order as {group, lessonId, lexiconId}. */
    private static List<Object[]> groups(Store store) {
        List<Object[]> groups = new ArrayList<>();
        for (JsonElement unit : store.area("study").getAsJsonArray("units")) {
            int lexiconId = unit.getAsJsonObject().get("lexiconId").getAsInt();
            for (JsonElement lesson : unit.getAsJsonObject().getAsJsonArray("lessonList")) {
                for (JsonElement group : lesson.getAsJsonObject().getAsJsonArray("groups")) {
                    groups.add(new Object[]{group, lesson.getAsJsonObject().get("id").getAsInt(), lexiconId});
                }
            }
        }
        return groups;
    }

    /** The lexicon of a group, or -1 when there is no such group. */
    private static int lexiconOf(Store store, int groupId) {
        for (Object[] entry : groups(store)) {
            if (((JsonObject) entry[0]).get("id").getAsInt() == groupId) {
                return (int) entry[2];
            }
        }
        return -1;
    }

    /** The user's study record, made empty on first use. */
    static JsonObject record(Store store, JsonObject user) {
        JsonObject users = store.area("study").getAsJsonObject("users");
        if (!users.has(uid(user))) {
            JsonObject record = new JsonObject();
            record.add("groups", new JsonArray());
            record.addProperty("clockDays", 0);
            record.addProperty("lastClock", "");
            record.add("fifty", new JsonArray());
            users.add(uid(user), record);
        }
        return users.getAsJsonObject(uid(user));
    }

    private static boolean studied(Store store, JsonObject user, int groupId) {
        return ids(record(store, user).getAsJsonArray("groups")).contains(groupId);
    }

    /** A group is locked while the group before it in its lexicon has not been studied. */
    private static boolean locked(Store store, JsonObject user, int groupId) {
        int previous = -1;
        int lexiconId = lexiconOf(store, groupId);
        for (Object[] entry : groups(store)) {
            int id = ((JsonObject) entry[0]).get("id").getAsInt();
            if (id == groupId) {
                return previous != -1 && !studied(store, user, groupId) && !studied(store, user, previous);
            }
            if ((int) entry[2] == lexiconId) {
                previous = id;
            }
        }
        return false;
    }

    private static int status(Store store, JsonObject user, int lexiconId, int wordId) {
        JsonObject progress = LexiconApi.progress(store, uid(user), lexiconId);
        if (ids(progress.getAsJsonArray("mastered")).contains(wordId)) {
            return 2;
        }
        return ids(progress.getAsJsonArray("learned")).contains(wordId) ? 1 : 0;
    }

    /** How many of the words have at least that status. */
    private static int count(Store store, JsonObject user, int lexiconId, List<Integer> words, int atLeast) {
        int count = 0;
        for (int id : words) {
            count += status(store, user, lexiconId, id) >= atLeast ? 1 : 0;
        }
        return count;
    }

    /**
     * 1 learned (a mastered word stays mastered), 2 mastered (out of the error book), 3 answered
     * wrong (learned, in the error book), anything else new again.
     */
    static void setStatus(Store store, JsonObject user, int lexiconId, int wordId, int status)
            throws AppServer.ApiException {
        JsonObject word = LexiconApi.word(store, wordId);
        if (word == null || word.get("lexiconId").getAsInt() != lexiconId) {
            throw new AppServer.ApiException(1, "未找到该单词");
        }
        JsonObject progress = LexiconApi.progress(store, uid(user), lexiconId);
        JsonArray learned = progress.getAsJsonArray("learned");
        JsonArray mastered = progress.getAsJsonArray("mastered");
        JsonArray errors = progress.getAsJsonArray("errors");
        if (status == 3) {
            if (!errors.contains(word.get("id"))) {
                errors.add(word.get("id"));
            }
            mastered.remove(word.get("id"));
            status = 1;
        } else if (status == 2) {
            errors.remove(word.get("id"));
        }
        if (status == 1 && !mastered.contains(word.get("id"))) {
            if (!learned.contains(word.get("id"))) {
                learned.add(word.get("id"));
            }
        } else if (status == 2) {
            learned.remove(word.get("id"));
            if (!mastered.contains(word.get("id"))) {
                mastered.add(word.get("id"));
            }
        } else if (status != 1) {
            learned.remove(word.get("id"));
            mastered.remove(word.get("id"));
        }
    }

    private static JsonObject groupJson(Store store, JsonObject user, JsonObject group) {
        int id = group.get("id").getAsInt();
        List<Integer> words = ids(group.getAsJsonArray("words"));
        int mastered = count(store, user, lexiconOf(store, id), words, 2);
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        out.add("groupNum", group.get("groupNum"));
        out.addProperty("status", studied(store, user, id) ? 1 : 0);
        out.addProperty("isPractice", locked(store, user, id) ? 1 : 0);
        out.addProperty("groupAccuracy", mastered == words.size() ? "1"
                : String.valueOf(Math.round(mastered * 100.0 / words.size()) / 100.0));
        return out;
    }
}
