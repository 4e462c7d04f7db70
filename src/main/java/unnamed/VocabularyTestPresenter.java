/*
 * Fetches a test's questions and posts the score. Failures of both requests go to the same
 * onError, so the screen cannot tell which one failed.
 */
package unnamed;

import com.raltavio.client.module.BaseData;
import com.raltavio.client.module.vocabulary.VocabularyTestBean;

import java.util.Collections;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Fetches a vocabulary test and saves its score as the user's new test record.
 */
public class VocabularyTestPresenter extends BasePresenter<VocabularyTestView> {
    interface Api {
        @GET("vocabulary/questions")
        Call<VocabularyTestBean> questions();

        @POST("vocabulary/submit")
        Call<BaseData> submit(@Body Map<String, Object> body);
    }

    private final Api api = ApiClient.create(Api.class);

    public VocabularyTestPresenter(VocabularyTestView view) {
        super(view);
    }

    public void loadQuestions() {
        request(api.questions(), data -> view.onDataLoaded(data), msg -> view.onError(msg));
    }

    /**
     * The body is {"scores": scores}, e.g. {"scores": 80}. The answer goes to onSuccess as sent by
     * the server.
     */
    public void submitScore(int scores) {
        request(api.submit(Collections.singletonMap("scores", scores)), data -> view.onSuccess(data),
                msg -> view.onError(msg));
    }
}
