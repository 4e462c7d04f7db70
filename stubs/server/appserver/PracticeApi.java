/*
 * The practice and review endpoints of the server stand-in. Words, progress and the error book are
 * LexiconApi's (data/lexicon.json); units, groups, word status and check-in are StudyApi's
 * (data/study.json); data/practice.json keeps each user's reviews:
 *
 *   users   {uid: {reviewDay (yyyy-MM-dd of reviewCount), reviewed: [group ids reviewed]}}
 *
 * A round has one question per mode and word: mode 1 shows the word, choose its meaning; 2 the
 * meaning, choose the word; 3 the word's audio, choose the word; 4 (spelling) the meaning, type
 * the reading (question type 5); 6 read the word aloud. The choices are the word and up to three
 * other words of its lexicon; the answer is the id of the right one (the word's id).
 *
 *   practice/list         {lexiconId, wordIds, modeIds}: the questions (modes default to the
 *                         lexicon's)
 *   practice/errorList    lexiconId, size, modeIds (comma list): the first size error words
 *   practice/collectList  the same for the collected words
 *   practice/submit       {status (1 practice, 2 review), groupId (-1 none), lexiconId, words:
 *                         [{wordId, status}]}: each status recorded (2 mastered, 3 into the error
 *                         book); a practice checks the user in, a review counts its words as
 *                         reviewed today and its group as reviewed; answers the lexicon's progress
 *   review/groups         lexiconId: the lessons of the lexicon, each with the group to review
 *                         (unitId: its first studied group not reviewed yet) and status 1 once one
 *                         of its groups has been studied
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PracticeApi {
    private static final Pattern NUMBER = Pattern.compile("\\d+");

    private PracticeApi() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        server.on("practice/list", request -> {
            JsonObject user = request.user();
            int lexiconId = lexicon(store, request.integer("lexiconId", 0));
            List<Integer> words = numbers(request.str("wordIds"));
            if (words.isEmpty()) {
                throw new AppServer.ApiException(1, "请选择要练习的单词");
            }
            return questions(server, user, lexiconId, words, modes(store, lexiconId, request));
        });
        server.on("practice/errorList", request -> ownWords(server, request, "errors"));
        server.on("practice/collectList", request -> ownWords(server, request, "collected"));
        server.on("practice/submit", request -> {
            JsonObject user = request.user();
            int lexiconId = lexicon(store, request.integer("lexiconId", 0));
            int groupId = request.integer("groupId", -1);
            if (groupId > 0 && lessonOf(store, lexiconId, groupId) == null) {
                throw new AppServer.ApiException(1, "单词组不存在");
            }
            JsonObject body = request.json();
            if (body == null || !body.has("words") || body.getAsJsonArray("words").size() == 0) {
                throw new AppServer.ApiException(1, "没有要提交的单词");
            }
            JsonArray words = body.getAsJsonArray("words");
            for (JsonElement element : words) {
                JsonObject word = element.getAsJsonObject();
                StudyApi.setStatus(store, user, lexiconId, word.get("wordId").getAsInt(), word.get("status").getAsInt());
            }
            String today = LocalDate.now().toString();
            if (request.integer("status", 1) == 2) {
                JsonObject progress = LexiconApi.progress(store, uid(user), lexiconId);
                JsonObject reviews = reviews(store, user);
                int count = today.equals(reviews.get("reviewDay").getAsString()) ? progress.get("reviewCount").getAsInt() : 0;
                progress.addProperty("reviewCount", count + words.size());
                progress.addProperty("reviewSum", Math.max(0, progress.get("reviewSum").getAsInt() - words.size()));
                reviews.addProperty("reviewDay", today);
                if (groupId > 0 && !numbers(reviews.get("reviewed").toString()).contains(groupId)) {
                    reviews.getAsJsonArray("reviewed").add(groupId);
                }
            } else {
                JsonObject record = StudyApi.record(store, user);
                if (!today.equals(record.get("lastClock").getAsString())) {
                    record.addProperty("clockDays", record.get("clockDays").getAsInt() + 1);
                    record.addProperty("lastClock", today);
                }
            }
            return LexiconApi.changed(store, user, lexiconId);
        });
        server.on("review/groups", request -> {
            JsonObject user = request.user();
            int lexiconId = lexicon(store, request.integer("lexiconId", 0));
            List<Integer> studied = numbers(StudyApi.record(store, user).get("groups").toString());
            List<Integer> reviewed = numbers(reviews(store, user).get("reviewed").toString());
            JsonArray lessons = new JsonArray();
            for (JsonObject lesson : lessons(store, lexiconId)) {
                int first = -1;
                int due = -1;
                boolean opened = false;
                for (JsonElement element : lesson.getAsJsonArray("groups")) {
                    int id = element.getAsJsonObject().get("id").getAsInt();
                    first = first == -1 ? id : first;
                    opened |= studied.contains(id);
                    if (studied.contains(id) && !reviewed.contains(id) && due == -1) {
                        due = id;
                    }
                }
                JsonObject item = new JsonObject();
                item.add("id", lesson.get("id"));
                item.addProperty("unitId", due != -1 ? due : first);
                item.add("name", lesson.get("name"));
                item.addProperty("status", opened ? 1 : 0);
                lessons.add(item);
            }
            return lessons;
        });
    }

    /** A round over the user's error or collected words of a lexicon, at most size of them. */
    private static JsonArray ownWords(AppServer server, AppServer.Request request, String list) throws AppServer.ApiException {
        JsonObject user = request.user();
        int lexiconId = lexicon(server.store, request.integer("lexiconId", 0));
        List<Integer> words = numbers(LexiconApi.progress(server.store, uid(user), lexiconId).get(list).toString());
        int size = Math.max(1, request.integer("size", 20));
        return questions(server, user, lexiconId, words.subList(0, Math.min(size, words.size())),
                modes(server.store, lexiconId, request));
    }

    private static JsonArray questions(AppServer server, JsonObject user, int lexiconId, List<Integer> words,
                                       List<Integer> modes) throws AppServer.ApiException {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement element : server.store.area("lexicon").getAsJsonArray("words")) {
            if (element.getAsJsonObject().get("lexiconId").getAsInt() == lexiconId) {
                all.add(element.getAsJsonObject());
            }
        }
        JsonArray questions = new JsonArray();
        for (int mode : modes) {
            int type = mode == 4 ? 5 : mode;
            for (int id : words) {
                JsonObject word = LexiconApi.word(server.store, id);
                if (word == null || word.get("lexiconId").getAsInt() != lexiconId) {
                    throw new AppServer.ApiException(1, "未找到该单词");
                }
                JsonObject wordJson = LexiconApi.wordJson(server, word, user);
                JsonObject question = new JsonObject();
                question.addProperty("type", type);
                question.add("word", wordJson);
                String theme = type == 2 || type == 5 ? "translation" : type == 3 ? "audio" : "word";
                question.add("theme", wordJson.get(theme));
                if (type == 5 || type == 6) {
                    question.add("result", word.get("pseudonym"));
                } else {
                    question.addProperty("result", String.valueOf(id));
                    question.add("selects", choices(all, word, type == 1 ? "translation" : "word"));
                }
                questions.add(question);
            }
        }
        return questions;
    }

    /** The word and the next three of its lexicon (in turn), the word at a place its id picks. */
    private static JsonArray choices(List<JsonObject> all, JsonObject word, String field) {
        int at = all.indexOf(word);
        List<JsonObject> picked = new ArrayList<>();
        for (int i = 1; i < all.size() && picked.size() < 3; i++) {
            picked.add(all.get((at + i) % all.size()));
        }
        picked.add(word.get("id").getAsInt() % (picked.size() + 1), word);
        JsonArray selects = new JsonArray();
        for (JsonObject choice : picked) {
            JsonObject select = new JsonObject();
            select.add("id", choice.get("id"));
            select.add("content", choice.get(field));
            selects.add(select);
        }
        return selects;
    }

    /** The modes asked for, else those the lexicon offers. */
    private static List<Integer> modes(Store store, int lexiconId, AppServer.Request request) {
        List<Integer> modes = numbers(request.str("modeIds"));
        return modes.isEmpty() ? numbers(LexiconApi.lexicon(store, lexiconId).get("modes").toString()) : modes;
    }

    /** The lessons of a lexicon in study order. */
    private static List<JsonObject> lessons(Store store, int lexiconId) {
        List<JsonObject> lessons = new ArrayList<>();
        for (JsonElement unit : store.area("study").getAsJsonArray("units")) {
            if (unit.getAsJsonObject().get("lexiconId").getAsInt() == lexiconId) {
                for (JsonElement lesson : unit.getAsJsonObject().getAsJsonArray("lessonList")) {
                    lessons.add(lesson.getAsJsonObject());
                }
            }
        }
        return lessons;
    }

    /** The lesson of the lexicon holding the group, or null. */
    private static JsonObject lessonOf(Store store, int lexiconId, int groupId) {
        for (JsonObject lesson : lessons(store, lexiconId)) {
            for (JsonElement group : lesson.getAsJsonArray("groups")) {
                if (group.getAsJsonObject().get("id").getAsInt() == groupId) {
                    return lesson;
                }
            }
        }
        return null;
    }

    /** The user's review record, made empty on first use. */
    private static JsonObject reviews(Store store, JsonObject user) {
        JsonObject users = store.area("practice").getAsJsonObject("users");
        if (!users.has(uid(user))) {
            JsonObject record = new JsonObject();
            record.addProperty("reviewDay", "");
            record.add("reviewed", new JsonArray());
            users.add(uid(user), record);
        }
        return users.getAsJsonObject(uid(user));
    }

    private static int lexicon(Store store, int id) throws AppServer.ApiException {
        if (LexiconApi.lexicon(store, id) == null) {
            throw new AppServer.ApiException(1, id == 0 ? "请先选择词库" : "词库不存在");
        }
        return id;
    }

    /** The numbers in a text such as "1,2" or "[1,2]"; none for null. */
    private static List<Integer> numbers(String text) {
        List<Integer> numbers = new ArrayList<>();
        Matcher matcher = NUMBER.matcher(text == null ? "" : text);
        while (matcher.find()) {
            numbers.add(Integer.parseInt(matcher.group()));
        }
        return numbers;
    }

    private static String uid(JsonObject user) {
        return user.get("uid").getAsString();
    }
}
