/*
 * The exam endpoints of the server stand-in: exam categories, exam groups and their papers, a
 * paper's questions, the upload scored against the paper, results with average and top score,
 * favourite and wrong questions per user, counted by question type and served page by page.
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ExamApi {
    /** Questions a practice page holds. */
    static final int PAGE_SIZE = 10;

    private ExamApi() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        server.on("exam/types", request -> exam(store).get("types"));
        server.on("exam/list", request -> {
            int category = request.integer("examCategory", -1);
            Set<Integer> taken = request.integer("worked", 0) == 1 ? takenBy(store, request.user()) : null;
            JsonArray list = new JsonArray();
            for (JsonElement group : exam(store).getAsJsonArray("groups")) {
                JsonObject g = group.getAsJsonObject();
                if (g.get("examCategory").getAsInt() == category && (taken == null || hasDetailIn(g, taken))) {
                    list.add(withTakers(store, g));
                }
            }
            return list;
        });
        server.on("exam/group", request -> withTakers(store, group(store, request.integer("id", -1))));
        server.on("exam/questions", request -> {
            JsonObject user = request.userOrNull();
            return paper(store, request.integer("examId", -1), user == null ? null : uid(user), null);
        });
        server.on("exam/collect", request -> {
            String uid = uid(request.user());
            JsonElement id = subTitle(store, request.integer("questionId", -1)).get("id");
            JsonArray collects = userArray(exam(store).getAsJsonObject("collects"), uid);
            if (collects.remove(id)) {
                return 0;
            }
            collects.add(id);
            return 1;
        });
        server.on("exam/recordError", request -> {
            String uid = uid(request.user());
            recordError(store, uid, subTitle(store, request.integer("questionId", -1)).get("id").getAsInt());
            return null;
        });
        server.on("exam/typeCount", request -> {
            String uid = uid(request.user());
            Set<Integer> ids = marked(store, uid, request.integer("type", 0));
            JsonArray counts = new JsonArray();
            for (Map.Entry<String, JsonElement> type : exam(store).getAsJsonObject("questionTypes").entrySet()) {
                JsonObject count = new JsonObject();
                count.addProperty("questionType", Integer.parseInt(type.getKey()));
                count.addProperty("questionTypeName", type.getValue().getAsString());
                count.addProperty("num", practiceQuestions(store, uid, ids, Integer.parseInt(type.getKey()))
                        .stream().mapToInt(q -> q.getAsJsonArray("subTitles").size()).sum());
                counts.add(count);
            }
            return counts;
        });
        server.on("exam/practice", request -> {
            String uid = uid(request.user());
            int code = request.integer("questionType", -1);
            List<JsonObject> questions = practiceQuestions(store, uid, marked(store, uid, request.integer("type", 0)), code);
            int from = (Math.max(1, request.integer("page", 1)) - 1) * PAGE_SIZE;
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(questions.size(), from + PAGE_SIZE); i++) {
                page.add(questions.get(i));
            }
            JsonObject data = new JsonObject();
            JsonElement name = exam(store).getAsJsonObject("questionTypes").get(String.valueOf(code));
            data.addProperty("categoryName", name == null ? "" : name.getAsString());
            data.add("questionList", page);
            return data;
        });
        server.on("exam/upload", request -> upload(store, uid(request.user()), request.json()));
        server.on("exam/result", request -> {
            String uid = uid(request.user());
            JsonObject result = null;
            for (JsonElement r : exam(store).getAsJsonArray("results")) {
                if (r.getAsJsonObject().get("paperId").getAsInt() == request.integer("paperId", -1)
                        && uid.equals(r.getAsJsonObject().get("uid").getAsString())) {
                    result = r.getAsJsonObject();
                }
            }
            if (result == null) {
                throw new AppServer.ApiException(1, "成绩不存在");
            }
            return result(store, uid, result);
        });
    }

    private static JsonObject exam(Store store) {
        return store.area("exam");
    }

    private static String uid(JsonObject user) {
        return user.get("uid").getAsString();
    }

    private static JsonObject group(Store store, int id) throws AppServer.ApiException {
        for (JsonElement group : exam(store).getAsJsonArray("groups")) {
            if (group.getAsJsonObject().get("id").getAsInt() == id) {
                return group.getAsJsonObject();
            }
        }
        throw new AppServer.ApiException(1, "试卷不存在");
    }

    private static boolean hasDetailIn(JsonObject group, Set<Integer> examIds) {
        for (JsonElement detail : group.getAsJsonArray("examDetail")) {
            if (examIds.contains(detail.getAsJsonObject().get("id").getAsInt())) {
                return true;
            }
        }
        return false;
    }

    /** The group with examUserNum: how many users have uploaded one of its papers. */
    private static JsonObject withTakers(Store store, JsonObject group) {
        Set<String> users = new HashSet<>();
        for (JsonElement r : exam(store).getAsJsonArray("results")) {
            JsonObject result = r.getAsJsonObject();
            if (hasDetailIn(group, Set.of(result.get("examId").getAsInt()))) {
                users.add(result.get("uid").getAsString());
            }
        }
        JsonObject copy = group.deepCopy();
        copy.addProperty("examUserNum", users.size());
        return copy;
    }

    /** The papers (exam ids) the user has uploaded. */
    private static Set<Integer> takenBy(Store store, JsonObject user) {
        Set<Integer> taken = new HashSet<>();
        for (JsonElement r : exam(store).getAsJsonArray("results")) {
            if (uid(user).equals(r.getAsJsonObject().get("uid").getAsString())) {
                taken.add(r.getAsJsonObject().get("examId").getAsInt());
            }
        }
        return taken;
    }

    /**
     * A copy of the paper's question categories, each sub-question with the user's favourite
     * mark and, given answers, the user's answer.
     */
    private static JsonArray paper(Store store, int examId, String uid, JsonObject answers) throws AppServer.ApiException {
        JsonElement paper = exam(store).getAsJsonObject("papers").get(String.valueOf(examId));
        if (paper == null) {
            throw new AppServer.ApiException(1, "试卷不存在");
        }
        JsonArray copy = paper.deepCopy().getAsJsonArray();
        Set<Integer> collected = uid == null ? Set.of() : marked(store, uid, 0);
        for (JsonElement category : copy) {
            for (JsonElement question : category.getAsJsonObject().getAsJsonArray("questionList")) {
                for (JsonElement sub : question.getAsJsonObject().getAsJsonArray("subTitles")) {
                    JsonObject s = sub.getAsJsonObject();
                    s.addProperty("isCollect", collected.contains(s.get("id").getAsInt()) ? 1 : 0);
                    if (answers != null && answers.has(s.get("id").getAsString())) {
                        s.add("uAnswer", answers.get(s.get("id").getAsString()));
                    }
                }
            }
        }
        return copy;
    }

    /** The sub-question with that id, with its question's code as questionCode. */
    private static JsonObject subTitle(Store store, int id) throws AppServer.ApiException {
        for (Map.Entry<String, JsonElement> paper : exam(store).getAsJsonObject("papers").entrySet()) {
            for (JsonElement category : paper.getValue().getAsJsonArray()) {
                for (JsonElement question : category.getAsJsonObject().getAsJsonArray("questionList")) {
                    for (JsonElement sub : question.getAsJsonObject().getAsJsonArray("subTitles")) {
                        if (sub.getAsJsonObject().get("id").getAsInt() == id) {
                            return sub.getAsJsonObject();
                        }
                    }
                }
            }
        }
        throw new AppServer.ApiException(1, "题目不存在");
    }

    private static JsonArray userArray(JsonObject byUser, String uid) {
        if (!byUser.has(uid)) {
            byUser.add(uid, new JsonArray());
        }
        return byUser.getAsJsonArray(uid);
    }

    /** How often the user got each sub-question wrong, by id. */
    private static JsonObject errors(Store store, String uid) {
        JsonObject byUser = exam(store).getAsJsonObject("errors");
        if (!byUser.has(uid)) {
            byUser.add(uid, new JsonObject());
        }
        return byUser.getAsJsonObject(uid);
    }

    private static void recordError(Store store, String uid, int id) {
        JsonObject errors = errors(store, uid);
        String key = String.valueOf(id);
        errors.addProperty(key, errors.has(key) ? errors.get(key).getAsInt() + 1 : 1);
    }

    /** The user's favourite (type 0) or wrong (type 1) sub-question ids. */
    private static Set<Integer> marked(Store store, String uid, int type) {
        Set<Integer> ids = new HashSet<>();
        if (type == 1) {
            for (String id : errors(store, uid).keySet()) {
                ids.add(Integer.parseInt(id));
            }
        } else {
            for (JsonElement id : userArray(exam(store).getAsJsonObject("collects"), uid)) {
                ids.add(id.getAsInt());
            }
        }
        return ids;
    }

    /** The questions of that code holding marked sub-questions, with only those, unanswered. */
    private static List<JsonObject> practiceQuestions(Store store, String uid, Set<Integer> ids, int code) {
        Set<Integer> collected = marked(store, uid, 0);
        List<JsonObject> questions = new ArrayList<>();
        for (Map.Entry<String, JsonElement> paper : exam(store).getAsJsonObject("papers").entrySet()) {
            for (JsonElement category : paper.getValue().getAsJsonArray()) {
                for (JsonElement q : category.getAsJsonObject().getAsJsonArray("questionList")) {
                    if (q.getAsJsonObject().get("questionCode").getAsInt() != code) {
                        continue;
                    }
                    JsonObject question = q.getAsJsonObject().deepCopy();
                    JsonArray subs = new JsonArray();
                    for (JsonElement sub : question.getAsJsonArray("subTitles")) {
                        int id = sub.getAsJsonObject().get("id").getAsInt();
                        if (ids.contains(id)) {
                            sub.getAsJsonObject().addProperty("isCollect", collected.contains(id) ? 1 : 0);
                            subs.add(sub);
                        }
                    }
                    if (subs.size() > 0) {
                        question.add("subTitles", subs);
                        questions.add(question);
                    }
                }
            }
        }
        return questions;
    }

    /**
     * Scores the answers against the paper: a choice answered right earns its grade, a wrong one
     * is recorded among the user's errors; written answers (codes 7 and 8) are kept, unscored.
     * Answers the new result's paperId.
     */
    private static int upload(Store store, String uid, JsonObject body) throws AppServer.ApiException {
        if (body == null) {
            throw new AppServer.ApiException(1, "没有作答数据");
        }
        int examId = body.has("examId") ? body.get("examId").getAsInt() : -1;
        JsonObject answers = new JsonObject();
        for (String list : new String[]{"theSubjectivitys", "subjectivitys"}) {
            if (body.has(list) && body.get(list).isJsonArray()) {
                for (JsonElement entry : body.getAsJsonArray(list)) {
                    JsonObject e = entry.getAsJsonObject();
                    if (e.has("uAnswer")) {
                        answers.add(e.get("id").getAsString(), e.get("uAnswer"));
                    }
                }
            }
        }
        int score = 0;
        int choices = 0;
        int right = 0;
        for (JsonElement category : paper(store, examId, null, null)) {
            for (JsonElement q : category.getAsJsonObject().getAsJsonArray("questionList")) {
                int code = q.getAsJsonObject().get("questionCode").getAsInt();
                for (JsonElement sub : q.getAsJsonObject().getAsJsonArray("subTitles")) {
                    JsonObject s = sub.getAsJsonObject();
                    if (code == 7 || code == 8) {
                        continue;
                    }
                    choices++;
                    JsonElement given = answers.get(s.get("id").getAsString());
                    if (given != null && s.get("answer").getAsString().equals(given.getAsString())) {
                        right++;
                        score += s.get("grade").getAsInt();
                    } else {
                        recordError(store, uid, s.get("id").getAsInt());
                    }
                }
            }
        }
        JsonArray results = exam(store).getAsJsonArray("results");
        JsonObject result = new JsonObject();
        result.addProperty("paperId", results.size() + 1);
        result.addProperty("uid", uid);
        result.addProperty("examId", examId);
        result.addProperty("score", score);
        result.addProperty("accuracy", choices == 0 ? 0 : right * 100 / choices);
        result.addProperty("examDate", System.currentTimeMillis());
        result.add("answers", answers);
        results.add(result);
        return results.size();
    }

    /** The result with the paper's name, overall, average and top score, and the answered paper. */
    private static JsonObject result(Store store, String uid, JsonObject result) throws AppServer.ApiException {
        int examId = result.get("examId").getAsInt();
        JsonObject data = new JsonObject();
        for (JsonElement group : exam(store).getAsJsonArray("groups")) {
            for (JsonElement detail : group.getAsJsonObject().getAsJsonArray("examDetail")) {
                if (detail.getAsJsonObject().get("id").getAsInt() == examId) {
                    data.addProperty("examName", group.getAsJsonObject().get("examName").getAsString()
                            + " " + detail.getAsJsonObject().get("name").getAsString());
                }
            }
        }
        List<Integer> scores = new ArrayList<>();
        for (JsonElement r : exam(store).getAsJsonArray("results")) {
            if (r.getAsJsonObject().get("examId").getAsInt() == examId) {
                scores.add(r.getAsJsonObject().get("score").getAsInt());
            }
        }
        JsonArray paper = paper(store, examId, uid, result.getAsJsonObject("answers"));
        int overall = 0;
        for (JsonElement category : paper) {
            for (JsonElement q : category.getAsJsonObject().getAsJsonArray("questionList")) {
                for (JsonElement sub : q.getAsJsonObject().getAsJsonArray("subTitles")) {
                    overall += sub.getAsJsonObject().get("grade").getAsInt();
                }
            }
        }
        data.addProperty("score", result.get("score").getAsInt());
        data.addProperty("accuracy", result.get("accuracy").getAsInt());
        data.addProperty("examDate", result.get("examDate").getAsLong());
        data.addProperty("overall", overall);
        data.addProperty("averageScore", scores.stream().mapToInt(Integer::intValue).sum() / scores.size());
        data.addProperty("topScore", scores.stream().mapToInt(Integer::intValue).max().orElse(0));
        data.add("questionTypes", paper);
        return data;
    }
}
