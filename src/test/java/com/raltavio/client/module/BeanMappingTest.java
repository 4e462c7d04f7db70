/*
 * Checks, without Robolectric, how Gson maps server JSON into the app's beans and the rules the
 * beans apply. Three cases are covered: a practice round that must survive being written back to
 * JSON and read again, a calendar day whose today and before flags must stay apart, and an exam
 * result whose error list must prune its own data.
 */
package com.raltavio.client.module;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.raltavio.client.module.exam.ExamQuestionListBean;
import com.raltavio.client.module.exam.ExamResultBean;
import com.raltavio.client.module.practice.PracticeListBean;
import com.raltavio.client.module.user.StudyCalBean;
import com.raltavio.client.module.word.DetailWordBean;

import org.junit.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The mappings the server's JSON goes through, and the rules the beans carry.
 */
public class BeanMappingTest {
    /**
     * A default Gson is used, so field names map as declared in the beans.
     */
    private final Gson gson = new Gson();

    @Test
    public void practiceRoundSurvivesItsSavedCopyAndCountsEachWordOnce() {
        // The three questions use two words: the first two share word 7 and the third has word 9.
        String json = "{\"code\":0,\"msg\":\"success\",\"data\":["
                + "{\"type\":1,\"theme\":\"ねこ\",\"result\":\"12\",\"word\":{\"id\":7,\"word\":\"猫\"},"
                + "\"selects\":[{\"id\":12,\"content\":\"cat\"},{\"id\":13,\"content\":\"dog\"}]},"
                + "{\"type\":5,\"result\":\"猫\",\"word\":{\"id\":7,\"word\":\"猫\"}},"
                + "{\"type\":1,\"result\":\"21\",\"word\":{\"id\":9,\"word\":\"犬\"}}]}";
        // The screens keep the round as JSON and read it back to resume it.
        PracticeListBean round = gson.fromJson(gson.toJson(gson.fromJson(json, PracticeListBean.class)),
                PracticeListBean.class);

        // Nested option lists must survive the round trip, not only the top-level fields.
        assertEquals("cat", round.getData().get(0).getSelects().get(0).getContent());
        // The set counts words by equals and hashCode; the two separately parsed copies of word 7
        // must count as one, giving 2.
        Set<DetailWordBean.DataBean> words = new HashSet<>();
        for (PracticeListBean.DataBean question : round.getData()) {
            words.add(question.getWord());
        }
        assertEquals(2, words.size());
    }

    @Test
    public void calendarDayKeepsTodayAndBeforeApart() {
        StudyCalBean day = new StudyCalBean("3", '1');
        day.setBefore(true);

        // The JSON tree must hold "isToday" as false even though the before flag is true; the two
        // flags map to separate fields.
        JsonObject json = gson.toJsonTree(day).getAsJsonObject();
        assertFalse(json.get("isToday").getAsBoolean());
        assertTrue(gson.fromJson(json, StudyCalBean.class).isBefore());
    }

    @Test
    public void errorListKeepsOnlyTheWrongSubQuestions() {
        // The seed has three questions. Question one has sub 1 answered right (2 and 2) and sub 2
        // wrong (3 against 1). Question two has only sub 3, answered right. Question three has
        // code 7 and sub 4, whose answer differs. The test expects only question one to remain,
        // keeping sub 2 alone, so the code-7 question is left out despite its wrong answer.
        String json = "{\"code\":0,\"data\":{\"questionTypes\":[{\"categoryName\":\"听力\",\"questionList\":["
                + "{\"questionCode\":1,\"subTitles\":[{\"id\":1,\"answer\":\"2\",\"uAnswer\":\"2\"},"
                + "{\"id\":2,\"answer\":\"3\",\"uAnswer\":\"1\"}]},"
                + "{\"questionCode\":1,\"subTitles\":[{\"id\":3,\"answer\":\"4\",\"uAnswer\":\"4\"}]},"
                + "{\"questionCode\":7,\"subTitles\":[{\"id\":4,\"answer\":\"2\",\"uAnswer\":\"x\"}]}]}]}}";
        ExamResultBean result = gson.fromJson(json, ExamResultBean.class);

        // The return value is not used; the checks below read the bean's own data, so the call
        // must filter that data in place.
        result.getErrorList();

        List<ExamQuestionListBean.DataBean.QuestionListBean> questions =
                result.getData().getQuestionTypes().get(0).getQuestionList();
        assertEquals(1, questions.size());
        assertEquals(1, questions.get(0).getSubTitles().size());
        assertEquals(2, questions.get(0).getSubTitles().get(0).getId());
        assertEquals("1", questions.get(0).getSubTitles().get(0).getUanswer());
    }
}
