package unnamed;

import com.client.ytkorean.user_welfare.module.QuestionBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Asks the questionnaire one question at a time: each answer brings the next question.
 */
public class QuestionPresenter extends BasePresenter<QuestionView> {
    interface Api {
        @GET("welfare/question/start")
        Call<QuestionBean> start();

        @POST("welfare/question/answer")
        Call<QuestionBean> answer(@Body Map<String, Object> body);
    }

    private final Api api = ApiClient.create(Api.class);

    public QuestionPresenter(QuestionView view) {
        super(view);
    }

    public void start() {
        request(api.start(), this::next, msg -> view.onFailed(msg));
    }

    public void postAnswer(int id, String answer) {
        Map<String, Object> body = new HashMap<>();
        body.put("questionId", id);
        body.put("answer", answer);
        request(api.answer(body), this::next, msg -> view.onFailed(msg));
    }

    /** The screen moves on only through onFailed, so the end of the questions goes there too. */
    private void next(QuestionBean data) {
        if (data.getData() == null) {
            view.onFailed(data.getMsg());
        } else {
            view.showQuestion(data);
        }
    }
}
