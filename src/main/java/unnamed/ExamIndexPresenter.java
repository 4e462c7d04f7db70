package unnamed;

import com.raltavio.client.module.exam.ExamListBean;
import com.raltavio.client.module.exam.ExamTypeBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Loads the exam categories and the papers of a category (all, or only those the user has taken).
 */
public class ExamIndexPresenter extends BasePresenter<ExamIndexView> {
    interface Api {
        @GET("exam/types")
        Call<ExamTypeBean> examTypes();

        @GET("exam/list")
        Call<ExamListBean> examList(@Query("examCategory") int category, @Query("worked") int worked);
    }

    private final Api api = ApiClient.create(Api.class);

    public ExamIndexPresenter(ExamIndexView view) {
        super(view);
    }

    public void requestExamTypes() {
        request(api.examTypes(), data -> view.showExamTypes(data), msg -> view.onError(msg));
    }

    public void requestExamList(int category, boolean worked) {
        request(api.examList(category, worked ? 1 : 0), data -> view.showExamList(data), msg -> view.onError(msg));
    }
}
