package unnamed;

import com.client.ytkorean.library_base.module.UploadExamBody;
import com.raltavio.client.module.exam.UploadExamBackBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Uploads a paper's answers; the server scores them and answers the id of the result.
 */
public class AnswerCardPresenter extends BasePresenter<AnswerCardView> {
    interface Api {
        @POST("exam/upload")
        Call<UploadExamBackBean> upload(@Body UploadExamBody body);
    }

    private final Api api = ApiClient.create(Api.class);

    public AnswerCardPresenter(AnswerCardView view) {
        super(view);
    }

    public void uploadExam(UploadExamBody body) {
        request(api.upload(body), data -> view.onUploadExamSuccess(data), msg -> view.onError(msg));
    }
}
