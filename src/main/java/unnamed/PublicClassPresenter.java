package unnamed;

import com.client.ytkorean.library_base.module.BaseDataT;
import com.client.ytkorean.library_base.module.OnlineStatusBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The public classes: the lessons by section, one lesson's detail, booking the live class and the
 * consultant.
 */
public class PublicClassPresenter extends ConsultPresenter<PublicClassView> {
    interface Api {
        @GET("class/public/list")
        Call<BaseDataT<CourseListData>> courseList();

        @GET("class/public/detail")
        Call<PublicClassAction> detail(@Query("id") int id);

        @POST("live/reserve")
        Call<OnlineStatusBean> reserve();
    }

    private final Api api = ApiClient.create(Api.class);

    public PublicClassPresenter(PublicClassView view) {
        super(view);
    }

    public void loadCourseList() {
        request(api.courseList(), data -> view.showCourseList(data.getData()), msg -> view.showError(msg));
    }

    public void loadClassDetail(int id) {
        request(api.detail(id), data -> view.showClassAction(data), msg -> view.showError(msg));
    }

    /** Books the live class for the signed-in user. */
    public void reserve() {
        request(api.reserve(), data -> view.onReserveSuccess(data), msg -> view.showError(msg));
    }
}
