package unnamed;

import com.client.ytkorean.library_base.module.BaseData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Asks the server for a paper's group.
 */
public class ExamGroupPresenter extends BasePresenter<ExamGroupView> {
    interface Api {
        @GET("exam/group")
        Call<BaseData> examGroup(@Query("id") int id);
    }

    private final Api api = ApiClient.create(Api.class);

    public ExamGroupPresenter(ExamGroupView view) {
        super(view);
    }

    public void requestExamGroup(int id) {
        request(api.examGroup(id), data -> view.hideLoading(), msg -> view.hideLoading());
    }
}
