/*
 * Loads a course, creates its WeChat Pay order and saves video study records. Each action has a
 * plain public form and a WithToken form, and both funnel into one private method. That method
 * puts the course token in a header when asked, or null otherwise, and Retrofit leaves a header
 * with a null value out of the request. The consultant is reached through the inherited consult.
 */
package unnamed;

import com.client.ytkorean.library_base.module.BaseData;
import com.client.ytkorean.library_base.utils.GsonUtil;
import com.raltavio.client.module.course.CourseDetailV2Bean;
import com.raltavio.client.module.course.PayToCourseBean;
import com.raltavio.client.module.course.PayWXEntity;
import com.raltavio.client.module.netBody.MicroCourseVideoRecordBody;

import java.util.Collections;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * A course with its videos, its order for WeChat Pay, the user's study records and the
 * consultant. Each call also has a variant that sends the course service's token.
 */
public class VideoDetailPresenter extends ConsultPresenter<VideoDetailView> {
    /**
     * Every endpoint carries the optional courseToken header, so the private methods can share one
     * shape.
     */
    interface Api {
        @GET("course/detail")
        Call<CourseDetailV2Bean> detail(@Header("courseToken") String courseToken, @Query("id") int id);

        @POST("course/order/create")
        Call<PayToCourseBean> createOrder(@Header("courseToken") String courseToken, @Body Map<String, Object> body);

        @POST("course/study/record")
        Call<BaseData> saveRecord(@Header("courseToken") String courseToken, @Body MicroCourseVideoRecordBody body);
    }

    private final Api api = ApiClient.create(Api.class);

    public VideoDetailPresenter(VideoDetailView view) {
        super(view);
    }

    public void getCourseDetail(int id) {
        detail(null, id);
    }

    public void getCourseDetailWithToken(int id, boolean withToken) {
        // With withToken false, this is the same call as getCourseDetail.
        detail(withToken ? PayCourseListPresenter.courseToken() : null, id);
    }

    private void detail(String courseToken, int id) {
        request(api.detail(courseToken, id), data -> view.onCourseDetailSuccess(data), msg -> view.onError(msg));
    }

    public void createOrder(String courseId) {
        order(null, courseId);
    }

    public void createOrderWithToken(String courseId, boolean withToken) {
        order(withToken ? PayCourseListPresenter.courseToken() : null, courseId);
    }

    /**
     * The body is {"microCourseId": courseId}. The answer's payResponse is a JSON string, parsed
     * here into a PayWXEntity, and its order id is passed to the screen as outTradeNo.
     */
    private void order(String courseToken, String courseId) {
        request(api.createOrder(courseToken, Collections.singletonMap("microCourseId", courseId)),
                data -> view.onWxPayOrderSuccess(data.getData().getOrderId(),
                        GsonUtil.fromJson(data.getData().getPayResponse(), PayWXEntity.class)),
                msg -> view.onWxPayOrderFail(msg));
    }

    public void saveVideoRecord(MicroCourseVideoRecordBody body) {
        record(null, body);
    }

    public void saveVideoRecordWithToken(MicroCourseVideoRecordBody body, boolean withToken) {
        record(withToken ? PayCourseListPresenter.courseToken() : null, body);
    }

    /**
     * Both handlers are empty, so neither a saved record nor a failure reaches the screen.
     */
    private void record(String courseToken, MicroCourseVideoRecordBody body) {
        // a study record is kept quietly: a failed save does not interrupt the video
        request(api.saveRecord(courseToken, body), data -> { }, msg -> { });
    }

    /** @param source where on the screen the user asked */
    public void openCustomerService(String source) {
        // The screen's source tag is passed on unchanged to the inherited consult.
        consult(source);
    }
}
