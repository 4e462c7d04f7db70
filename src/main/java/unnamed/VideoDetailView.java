package unnamed;

import com.raltavio.client.module.course.CourseDetailV2Bean;
import com.raltavio.client.module.course.PayWXEntity;

/**
 * The course detail screen.
 */
public interface VideoDetailView {
    void onCourseDetailSuccess(CourseDetailV2Bean data);

    /** The order is made; the payment is to be started with WeChat. */
    void onWxPayOrderSuccess(String outTradeNo, PayWXEntity wxEntity);

    void onWxPayOrderFail(String msg);

    void onError(String msg);
}
