package unnamed;

import com.client.ytkorean.library_base.module.WxConfigBean;
import com.client.ytkorean.library_base.utils.WxConfigUtils;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Loads the WeChat config of a page and opens its mini program (or the reflux dialog); without an
 * answer it falls back to the config saved last.
 */
public class WebViewPresenter extends BasePresenter<WebViewView> {
    interface Api {
        @GET("wx/config")
        Call<WxConfigBean> wxConfig(@Query("page") String page);
    }

    private final Api api = ApiClient.create(Api.class);

    public WebViewPresenter(WebViewView view) {
        super(view);
    }

    public void loadMiniProgramPath(String page) {
        request(api.wxConfig(page), WxConfigUtils::saveWxConfigAutoJump, msg -> WxConfigUtils.dealWxJumpStep());
    }
}
