/*
 * Loads a unit's groups for the review list and flags a unit that has none.
 */
package unnamed;

import com.raltavio.client.module.unit.GroupListBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Loads the groups of a unit for review.
 */
public class ReviewGroupListPresenter extends BasePresenter<ReviewGroupListView> {
    interface Api {
        @GET("study/groupList")
        Call<GroupListBean> groupList(@Query("lessonId") int lessonId);
    }

    private final Api api = ApiClient.create(Api.class);

    public ReviewGroupListPresenter(ReviewGroupListView view) {
        super(view);
    }

    /**
     * Only lessonId goes to the server; currentPage and pageNum are passed back to showGroups as
     * given.
     */
    public void getGroupList(int lessonId, int currentPage, int pageNum) {
        request(api.groupList(lessonId), data -> {
            view.showGroups(data, currentPage, pageNum);
            // showGroups runs first even with null or empty data, and the hint follows, so for an
            // empty unit the view gets both calls.
            if (data.getData() == null || data.getData().isEmpty()) {
                view.showEmptyHint("该单元暂无可复习的组");
            }
        }, msg -> view.showError(msg));
    }
}
