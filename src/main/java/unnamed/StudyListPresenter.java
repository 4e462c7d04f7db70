package unnamed;

import com.raltavio.client.module.unit.GroupListBean;
import com.raltavio.client.module.unit.UnitListBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * Loads the units of the user's lexicon and the word groups of a lesson.
 */
public class StudyListPresenter extends BasePresenter<StudyListView> {
    interface Api {
        @GET("study/unitList")
        Call<UnitListBean> unitList(@Header("token") String token);

        @GET("study/groupList")
        Call<GroupListBean> groupList(@Query("lessonId") int lessonId);
    }

    private final Api api = ApiClient.create(Api.class);

    public StudyListPresenter(StudyListView view) {
        super(view);
    }

    public void loadUnitList(String token) {
        request(api.unitList(token), data -> view.onUnitListLoaded(data), msg -> view.showToast(msg));
    }

    /** unitPos and lessonIdx come back unchanged with the groups. */
    public void loadGroupList(int lessonId, int unitPos, int lessonIdx) {
        request(api.groupList(lessonId), data -> view.onGroupListLoaded(data, unitPos, lessonIdx),
                msg -> view.onLoadFailed(msg));
    }
}
