/*
 * Each public method sends one call of the Retrofit Api below through the inherited request helper
 * and routes the result to a pair of InitView callbacks. The methods share no state, so they can
 * be called alone and in any order. The user lookup and the version check report failures through
 * their own callbacks. The action record, config, live status and festival offer all report
 * failures to onLoadFail.
 */
package unnamed;

import com.client.ytkorean.library_base.module.BaseData;
import com.client.ytkorean.library_base.module.OnlineStatusBean;
import com.raltavio.client.module.ActionType;
import com.raltavio.client.module.AppConfig;
import com.raltavio.client.module.CheckVersionData;
import com.raltavio.client.module.FestivalAdBean;
import com.raltavio.client.module.user.UserDetailBean;
import com.raltavio.client.utils.AppUtils;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Start-up requests: the first-open record, the user, the version check, the app config, the live
 * class status and the festival offer.
 */
public class InitPresenter extends BasePresenter<InitView> {
    /**
     * Paths have no leading slash, so Retrofit resolves them against the base URL of the instance
     * ApiClient.create uses.
     */
    interface Api {
        @POST("user/action")
        Call<BaseData> recordAction(@Body ActionType action);

        @GET("user/detail")
        Call<UserDetailBean> userDetail();

        /**
         * Both values go out as query parameters, for example
         * app/version?version=...&platform=android.
         */
        @GET("app/version")
        Call<CheckVersionData> checkVersion(@Query("version") String version, @Query("platform") String platform);

        @GET("app/config")
        Call<AppConfig> appConfig();

        @GET("live/status")
        Call<OnlineStatusBean> onlineStatus();

        @GET("app/festivalAd")
        Call<FestivalAdBean> festivalAd();
    }

    private final Api api = ApiClient.create(Api.class);

    public InitPresenter(InitView view) {
        super(view);
    }

    public void recordAction(ActionType action) {
        // A successful record has nothing to show, so the success callback is empty and only a
        // failure reaches the view.
        request(api.recordAction(action), data -> {
        }, msg -> view.onLoadFail(msg));
    }

    public void getUserDetail() {
        request(api.userDetail(), data -> view.onUserDetailSuccess(data), msg -> view.onRequestFail(msg));
    }

    public void checkVersion() {
        // Sends the installed version from AppUtils and the fixed platform string "android".
        request(api.checkVersion(AppUtils.getVersion(), "android"),
                data -> view.onCheckVersionSuccess(data), msg -> view.onCheckVersionFail(msg));
    }

    public void getAppConfig() {
        request(api.appConfig(), data -> view.onAppConfigSuccess(data), msg -> view.onLoadFail(msg));
    }

    public void getOnlineStatus() {
        request(api.onlineStatus(), data -> view.onOnlineStatus(data), msg -> view.onLoadFail(msg));
    }

    public void getFestivalAd() {
        request(api.festivalAd(), data -> view.onFestivalAdSuccess(data), msg -> view.onLoadFail(msg));
    }
}
