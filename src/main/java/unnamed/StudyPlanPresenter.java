/*
 * Calls of the study-plan questionnaire: getQuestions fetches the question set and submitAnswer
 * posts one answer at a time. Each reply goes to the view, as data or as an error message.
 */
package unnamed;

import com.client.ytkorean.user_welfare.module.NewQuestionBean;
import com.client.ytkorean.user_welfare.module.SubmitBackData;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Loads the study-plan questions and sends each answer; the server answers with the user's level.
 */
public class StudyPlanPresenter extends BasePresenter<StudyPlanView> {
    interface Api {
        @GET("welfare/questions")
        Call<NewQuestionBean> questions();

        @POST("welfare/answer")
        Call<SubmitBackData> answer(@Body Map<String, Object> body);
    }

    private final Api api = ApiClient.create(Api.class);

    public StudyPlanPresenter(StudyPlanView view) {
        super(view);
    }

    public void getQuestions() {
        request(api.questions(), data -> view.onQuestionsLoaded(data), msg -> view.onError(msg));
    }

    /** answers: the chosen answer, or several separated by commas. */
    public void submitAnswer(int questionId, String answers) {
        // A fresh map per call, sent as the POST body with two keys; e.g. question 7 with "A,C"
        // gives {questionId=7, answer="A,C"}, the id boxed and the string unchanged.
        Map<String, Object> body = new HashMap<>();
        body.put("questionId", questionId);
        body.put("answer", answers);
        // Both calls report failure through the same onError, so the callback alone does not tell
        // a failed load from a failed answer.
        request(api.answer(body), data -> view.onAnswerSubmitted(data), msg -> view.onError(msg));
    }
}
