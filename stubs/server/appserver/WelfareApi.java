/*
 * The new-user welfare endpoints of the server stand-in, seeded by data/welfare.json:
 *
 *   questions   [{id, question, multiSelect, answer: [...], levels: [level of each answer]}]
 *               in order; a question with levels places the user (account user's userLevel)
 *   levelNames, goals   by level: what the level is called, what the plan aims at
 *   pack        the study pack offered: type, jumpUrl, icons, datas, userNum, recNum, records
 *   users       {uid: {answers: {questionId: answer}, offerEnd (ms), received, source, reports}}
 *
 *   welfare/questions           the study-plan questions
 *   welfare/answer              {questionId, answer ("A" or "A,C,")}: recorded; the user's level
 *   welfare/question/start      the chat questionnaire's first question, with the user's level
 *   welfare/question/answer     {questionId, answer}: recorded; the next question, none at the end
 *   welfare/receive/data        the pack for the user; the offer ends a day after it was first shown
 *   welfare/receive/report      counts the user's taps on "receive"
 *   welfare/receive             {source}: the user receives the pack, once
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class WelfareApi {
    private static final long OFFER_MILLIS = 24 * 3600_000L;

    private WelfareApi() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        server.on("welfare/questions", request -> {
            request.user();
            JsonArray out = new JsonArray();
            for (JsonElement question : questions(store)) {
                out.add(question(question.getAsJsonObject()));
            }
            return out;
        });
        server.on("welfare/answer", request -> {
            JsonObject user = request.user();
            answer(store, user, request);
            JsonObject out = new JsonObject();
            out.addProperty("userLevel", user.get("userLevel").getAsInt());
            return out;
        });
        server.on("welfare/question/start", request -> {
            JsonObject user = request.user();
            return withLevel(questions(store).get(0).getAsJsonObject(), user);
        });
        server.on("welfare/question/answer", request -> {
            JsonObject user = request.user();
            int index = answer(store, user, request);
            JsonArray questions = questions(store);
            return index + 1 < questions.size() ? withLevel(questions.get(index + 1).getAsJsonObject(), user) : null;
        });
        server.on("welfare/receive/data", request -> {
            JsonObject user = request.user();
            JsonObject state = state(store, user);
            if (!state.has("offerEnd")) {
                state.addProperty("offerEnd", System.currentTimeMillis() + OFFER_MILLIS);
            }
            JsonObject welfare = store.area("welfare");
            JsonObject out = welfare.getAsJsonObject("pack").deepCopy();
            int level = user.has("userLevel") ? user.get("userLevel").getAsInt() : 0;
            out.add("level", welfare.getAsJsonArray("levelNames").get(level));
            out.add("goal", welfare.getAsJsonArray("goals").get(level));
            out.add("countDown", state.get("offerEnd"));
            List<JsonObject> receivers = receivers(store);
            out.addProperty("recNum", out.get("recNum").getAsLong() + receivers.size());
            JsonArray records = new JsonArray();
            for (int i = receivers.size() - 1; i >= 0; i--) {
                JsonObject record = new JsonObject();
                record.add("name", receivers.get(i).get("nickName"));
                record.addProperty("text", "刚刚领取了学习计划");
                record.add("icon", receivers.get(i).get("icon"));
                records.add(record);
            }
            records.addAll(out.getAsJsonArray("records"));
            out.add("records", records);
            return out;
        });
        server.on("welfare/receive/report", request -> {
            JsonObject state = state(store, request.user());
            state.addProperty("reports", state.has("reports") ? state.get("reports").getAsInt() + 1 : 1);
            return null;
        });
        server.on("welfare/receive", request -> {
            JsonObject state = state(store, request.user());
            if (state.has("received")) {
                throw new AppServer.ApiException(1, "你已经领取过了");
            }
            state.addProperty("received", System.currentTimeMillis());
            state.addProperty("source", request.str("source"));
            return null;
        });
    }

    private static JsonArray questions(Store store) {
        return store.area("welfare").getAsJsonArray("questions");
    }

    /** A question as the app sees it: without the levels its answers give. */
    private static JsonObject question(JsonObject seed) {
        JsonObject out = seed.deepCopy();
        out.remove("levels");
        return out;
    }

    private static JsonObject withLevel(JsonObject seed, JsonObject user) {
        JsonObject out = question(seed);
        out.add("userLevel", user.get("userLevel"));
        return out;
    }

    private static JsonObject state(Store store, JsonObject user) {
        JsonObject users = store.area("welfare").getAsJsonObject("users");
        String uid = user.get("uid").getAsString();
        if (!users.has(uid)) {
            users.add(uid, new JsonObject());
        }
        return users.getAsJsonObject(uid);
    }

    /** The users who received the pack, first to last. */
    private static List<JsonObject> receivers(Store store) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject states = store.area("welfare").getAsJsonObject("users");
        states.keySet().stream()
                .filter(uid -> states.getAsJsonObject(uid).has("received") && store.users().has(uid))
                .sorted((a, b) -> Long.compare(states.getAsJsonObject(a).get("received").getAsLong(),
                        states.getAsJsonObject(b).get("received").getAsLong()))
                .forEach(uid -> out.add(store.users().getAsJsonObject(uid)));
        return out;
    }

    /**
     * Checks and records the answer to a question; an answer to a placing question sets the
     * user's level. Returns the question's index.
     */
    private static int answer(Store store, JsonObject user, AppServer.Request request) throws AppServer.ApiException {
        int id = request.integer("questionId", -1);
        JsonArray questions = questions(store);
        int index = 0;
        while (index < questions.size() && questions.get(index).getAsJsonObject().get("id").getAsInt() != id) {
            index++;
        }
        if (index == questions.size()) {
            throw new AppServer.ApiException(1, "题目不存在");
        }
        JsonObject question = questions.get(index).getAsJsonObject();
        List<String> options = new ArrayList<>();
        question.getAsJsonArray("answer").forEach(option -> options.add(option.getAsString()));
        List<String> chosen = new ArrayList<>();
        for (String part : request.required("answer", "请选择答案").split(",")) {
            if (part.trim().isEmpty()) {
                continue;
            }
            if (!options.contains(part.trim())) {
                throw new AppServer.ApiException(1, "答案无效");
            }
            chosen.add(part.trim());
        }
        if (chosen.isEmpty()) {
            throw new AppServer.ApiException(1, "请选择答案");
        }
        if (chosen.size() > 1 && question.get("multiSelect").getAsInt() != 1) {
            throw new AppServer.ApiException(1, "该题只能选一个答案");
        }
        JsonObject state = state(store, user);
        if (!state.has("answers")) {
            state.add("answers", new JsonObject());
        }
        state.getAsJsonObject("answers").addProperty(String.valueOf(id), String.join(",", chosen));
        if (question.has("levels")) {
            user.add("userLevel", question.getAsJsonArray("levels").get(options.indexOf(chosen.get(0))));
        }
        return index;
    }
}
