package unnamed;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.utils.SharedPreferenceUtil;
import com.raltavio.client.module.course.PayCourseListBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * Loads courses page by page: the paid courses on offer (of one category, or all), or the courses
 * the user has bought.
 */
public class PayCourseListPresenter extends BasePresenter<PayCourseListView> {
    interface Api {
        @GET("course/list")
        Call<PayCourseListBean> courses(@Query("type") Integer type, @Query("pageIndex") int pageIndex,
                                        @Query("pageSize") int pageSize);

        @GET("course/user/list")
        Call<PayCourseListBean> userCourses(@Header("courseToken") String courseToken,
                                            @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);
    }

    private final Api api = ApiClient.create(Api.class);

    public PayCourseListPresenter(PayCourseListView view) {
        super(view);
    }

    /** @param withToken whether the course service's token goes with the request */
    public void getUserCourseList(int pageIndex, int pageSize, boolean withToken) {
        load(api.userCourses(withToken ? courseToken() : null, pageIndex, pageSize));
    }

    public void getCourseList(int pageIndex, int pageSize) {
        load(api.courses(null, pageIndex, pageSize));
    }

    /** @param type the course category: 1 basic self-study, 2 exams, 3 hobbies */
    public void getCourseList(int type, int pageIndex, int pageSize) {
        load(api.courses(type, pageIndex, pageSize));
    }

    private void load(Call<PayCourseListBean> call) {
        request(call, data -> view.onCoursesLoaded(data), msg -> view.onCoursesLoaded(null));
    }

    /** The course service's token, kept under "CourseJapaneseToken"; null when there is none. */
    static String courseToken() {
        String token = (String) SharedPreferenceUtil.get(BaseApplication.getAppContext(),
                "CourseJapaneseToken", "");
        return token.isEmpty() ? null : token;
    }
}
