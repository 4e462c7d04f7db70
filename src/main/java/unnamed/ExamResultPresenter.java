package unnamed;

import com.raltavio.client.module.exam.ExamResultBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Loads the result of an uploaded paper.
 */
public class ExamResultPresenter extends BasePresenter<ExamResultView> {
    interface Api {
        @GET("exam/result")
        Call<ExamResultBean> result(@Query("paperId") int paperId);
    }

    private final Api api = ApiClient.create(Api.class);

    public ExamResultPresenter(ExamResultView view) {
        super(view);
    }

    public void getExamResult(int paperId) {
        request(api.result(paperId), data -> view.showExamResult(data), msg -> view.onError(msg));
    }
}
