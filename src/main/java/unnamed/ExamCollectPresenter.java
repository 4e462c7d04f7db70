/*
 * Fetches per-type question counts from exam/typeCount for favourites (type 0) or wrong answers
 * (type 1). The result or the error text is passed to the ExamCollectView.
 */
package unnamed;

import com.raltavio.client.module.exam.CollectListBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Counts the user's favourite (type 0) or wrong (type 1) questions by question type.
 */
public class ExamCollectPresenter extends BasePresenter<ExamCollectView> {
    interface Api {
        @GET("exam/typeCount")
        Call<CollectListBean> typeCount(@Query("type") int type);
    }

    private final Api api = ApiClient.create(Api.class);

    public ExamCollectPresenter(ExamCollectView view) {
        super(view);
    }

    public void loadCollectList(int type) {
        // type goes unchanged into the query.
        request(api.typeCount(type), data -> view.onCollectListLoaded(data), msg -> view.onError(msg));
    }
}
