package unnamed;

import com.client.ytkorean.library_base.module.WxConfigBean;
import com.client.ytkorean.library_base.utils.WxConfigUtils;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Opens the mini program (or the consultant's WeChat) that a page of the web screen asks for,
 * from the WeChat config of that page; without an answer the config saved last is used.
 */
public class WebPresenter extends BasePresenter<MvpWebView> {
    interface Api {
        @GET("wx/config")
        Call<WxConfigBean> wxConfig(@Query("page") String page);
    }

    private final Api api = ApiClient.create(Api.class);

    public WebPresenter(MvpWebView view) {
        super(view);
    }

    /** @param page the page asking, e.g. "文章页H5" */
    public void consult(String page) {
        request(api.wxConfig(page), WxConfigUtils::saveWxConfigAutoJump, msg -> WxConfigUtils.dealWxJumpStep());
    }
}
