/*
 * The vocabulary test endpoints of the server stand-in. The questions are words of the user's
 * current lexicon (account.json users.<uid>.lexicon; words from LexiconApi's data/lexicon.json);
 * data/vocabulary.json keeps:
 *
 *   questionCount  the most questions a test has
 *   levels         [{level, scores}] easy to hard: a test's words are spread over the levels in
 *                  lexicon order, and a right answer counts the level's scores (words known)
 *   records        {uid: [{createTime (ms), scores}]} the user's tests, latest first
 *   issued         {uid: the highest total of the test last handed out}
 *   events         [{uid, page, time}] taps recorded from the result page
 *
 *   vocabulary/questions  a new test: {count, list: [{word, level, scores, options: [{text,
 *                         isAnswer}]}]}; the options are the word's meaning and up to three
 *                         meanings of other words, shuffled
 *   vocabulary/submit     scores: the total of the test handed out last, saved as a record
 *                         (refused without a test or above its highest total)
 *   vocabulary/records    the user's records
 *   vocabulary/event      page: recorded
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class VocabularyApi {
    private VocabularyApi() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        server.on("vocabulary/questions", request -> {
            JsonObject user = request.user();
            JsonObject area = store.area("vocabulary");
            if (!user.has("lexicon")) {
                throw new AppServer.ApiException(1, "请先选择词库");
            }
            int lexiconId = user.getAsJsonObject("lexicon").get("id").getAsInt();
            List<JsonObject> words = new ArrayList<>();
            List<String> meanings = new ArrayList<>();
            for (JsonElement element : store.area("lexicon").getAsJsonArray("words")) {
                JsonObject word = element.getAsJsonObject();
                meanings.add(word.get("translation").getAsString());
                if (word.get("lexiconId").getAsInt() == lexiconId && words.size() < area.get("questionCount").getAsInt()) {
                    words.add(word);
                }
            }
            JsonArray levels = area.getAsJsonArray("levels");
            JsonArray list = new JsonArray();
            int highest = 0;
            for (int i = 0; i < words.size(); i++) {
                JsonObject level = levels.get(i * levels.size() / words.size()).getAsJsonObject();
                String meaning = words.get(i).get("translation").getAsString();
                List<String> others = new ArrayList<>(meanings);
                others.removeIf(meaning::equals);
                Collections.shuffle(others);
                List<JsonObject> shuffled = new ArrayList<>();
                shuffled.add(option(meaning, 1));
                others.stream().distinct().limit(3).forEach(text -> shuffled.add(option(text, 0)));
                Collections.shuffle(shuffled);
                JsonArray options = new JsonArray();
                shuffled.forEach(options::add);
                JsonObject question = new JsonObject();
                question.addProperty("word", words.get(i).get("word").getAsString());
                question.add("level", level.get("level"));
                question.add("scores", level.get("scores"));
                question.add("options", options);
                list.add(question);
                highest += level.get("scores").getAsInt();
            }
            area.getAsJsonObject("issued").addProperty(uid(user), highest);
            JsonObject test = new JsonObject();
            test.addProperty("count", list.size());
            test.add("list", list);
            return test;
        });
        server.on("vocabulary/submit", request -> {
            String uid = uid(request.user());
            JsonObject area = store.area("vocabulary");
            JsonElement highest = area.getAsJsonObject("issued").remove(uid);
            int scores = request.integer("scores", -1);
            if (highest == null) {
                throw new AppServer.ApiException(1, "请先开始测试");
            }
            if (scores < 0 || scores > highest.getAsInt()) {
                throw new AppServer.ApiException(1, "成绩无效");
            }
            JsonObject record = new JsonObject();
            record.addProperty("createTime", System.currentTimeMillis());
            record.addProperty("scores", scores);
            JsonArray latestFirst = new JsonArray();
            latestFirst.add(record);
            latestFirst.addAll(records(area, uid));
            area.getAsJsonObject("records").add(uid, latestFirst);
            return null;
        });
        server.on("vocabulary/records", request -> records(store.area("vocabulary"), uid(request.user())));
        server.on("vocabulary/event", request -> {
            JsonObject user = request.userOrNull();
            JsonObject event = new JsonObject();
            event.addProperty("uid", user == null ? null : uid(user));
            event.addProperty("page", request.required("page", "缺少页面"));
            event.addProperty("time", System.currentTimeMillis());
            store.area("vocabulary").getAsJsonArray("events").add(event);
            return null;
        });
    }

    private static JsonObject option(String text, int isAnswer) {
        JsonObject option = new JsonObject();
        option.addProperty("text", text);
        option.addProperty("isAnswer", isAnswer);
        return option;
    }

    private static String uid(JsonObject user) {
        return user.get("uid").getAsString();
    }

    /** The user's records, made empty on first use. */
    private static JsonArray records(JsonObject area, String uid) {
        JsonObject all = area.getAsJsonObject("records");
        if (!all.has(uid)) {
            all.add(uid, new JsonArray());
        }
        return all.getAsJsonArray(uid);
    }
}
