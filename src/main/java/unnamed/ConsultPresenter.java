package unnamed;

import com.client.ytkorean.library_base.module.WxConfigBean;
import com.client.ytkorean.library_base.utils.WxConfigUtils;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * A presenter of a course or class screen, whose consult buttons lead to a course consultant: the
 * server records the request with its source and answers the consultant's WeChat, which is then
 * offered (dialog or mini program); without an answer the WeChat config saved last is used.
 */
public class ConsultPresenter<V> extends BasePresenter<V> {
    interface ConsultApi {
        @GET("course/consult")
        Call<WxConfigBean> consult(@Query("source") String source);
    }

    private final ConsultApi consultApi = ApiClient.create(ConsultApi.class);

    public ConsultPresenter(V view) {
        super(view);
    }

    /** @param source where the user asked, e.g. "公开课" */
    public void consult(String source) {
        request(consultApi.consult(source), WxConfigUtils::saveWxConfigAutoJump,
                msg -> WxConfigUtils.dealWxJumpStep());
    }
}
