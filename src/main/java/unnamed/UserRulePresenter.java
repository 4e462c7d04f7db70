/*
 * Sends the profile and settings requests and routes each answer to a matching method of the
 * screen. Failures of different actions go to different view methods, so the screen can tell which
 * action failed. Each call goes through the inherited request with an answer handler and a message
 * handler. The avatar change takes two steps: first the picture goes to the cloud store, then the
 * returned key goes to the server as the new icon.
 */
package unnamed;

import com.client.ytkorean.library_base.utils.TencentUploadManager;
import com.raltavio.client.module.BaseData;
import com.raltavio.client.module.BaseFeedData;
import com.raltavio.client.module.CheckVersionData;
import com.raltavio.client.module.netBody.FeedBackBody;
import com.raltavio.client.module.user.UserInfo;
import com.raltavio.client.utils.AppUtils;

import java.io.File;
import java.util.Collections;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The profile and "about us" requests: version check and installer, profile changes, account
 * cancellation and feedback.
 */
public class UserRulePresenter extends BasePresenter<UserRuleView> {
    interface Api {
        @GET("app/version")
        Call<CheckVersionData> checkVersion(@Query("version") String version, @Query("platform") String platform);

        @GET
        Call<ResponseBody> download(@Url String url);

        @POST("user/cancel")
        Call<BaseData> cancelAccount();

        @POST("user/sex")
        Call<UserInfo> updateSex(@Body Map<String, Object> body);

        @POST("user/icon")
        Call<UserInfo> updateIcon(@Body Map<String, Object> body);

        @POST("user/tailored")
        Call<BaseData> setTailored(@Body Map<String, Object> body);

        @POST("user/feedback")
        Call<BaseFeedData> sendFeedback(@Body FeedBackBody body);
    }

    /**
     * The service proxy is made once per presenter and shared by every request below.
     */
    private final Api api = ApiClient.create(Api.class);

    public UserRulePresenter(UserRuleView view) {
        super(view);
    }

    /**
     * The current app version and the fixed platform "android" are sent; the answer goes to
     * onCheckVersion and a failure to onShowMessage.
     */
    public void checkVersion() {
        request(api.checkVersion(AppUtils.getVersion(), "android"),
                data -> view.onCheckVersion(data), msg -> view.onShowMessage(msg));
    }

    /**
     * The url is used as given, so it must be absolute. The raw body is passed on unread, and the
     * screen saves it and installs it.
     */
    public void downloadApk(String url) {
        request(api.download(url), body -> view.saveApkAndInstall(body), msg -> view.onErrorMessage(msg));
    }

    public void cancelAccount() {
        request(api.cancelAccount(), data -> view.onBaseResult(data), msg -> view.onFailMessage(msg));
    }

    /**
     * The body is {"sex": sex}, and the same value is handed back with the answer so the screen
     * knows what was set, e.g. onSexUpdated(info, 1).
     */
    public void updateSex(int sex) {
        request(api.updateSex(Collections.singletonMap("sex", sex)),
                data -> view.onSexUpdated(data, sex), msg -> view.onFailMessage(msg));
    }

    /** Puts the picture in the cloud store, then makes its key the user's avatar. */
    public void uploadIcon(File file) {
        // The object goes under "icon" with a name such as icon_1700000000000.jpg, built from the
        // clock in milliseconds, so two uploads in different milliseconds get different names.
        TencentUploadManager.upload(file.getPath(), "icon", "icon_" + System.currentTimeMillis() + ".jpg",
                new TencentUploadManager.UploadListener() {
                    @Override
                    public void onStart() {
                    }

                    // The server is told only once the store has returned the key; the avatar
                    // request is sent from here, never before the upload ends.
                    @Override
                    public void onFinish(String key) {
                        request(api.updateIcon(Collections.singletonMap("icon", key)),
                                data -> view.onUploadIconSuccess(data), msg -> view.onFailMessage(msg));
                    }

                    // Upload failures skip request, so the view is checked for null here, and a
                    // fixed message is shown instead of the store's error text.
                    @Override
                    public void onError(String error) {
                        if (view != null) {
                            view.onFailMessage("头像上传失败");
                        }
                    }
                });
    }

    /**
     * The body is {"tailored": tailored}; only the answer's message goes to the screen, and a
     * failure goes to onTipMessage.
     */
    public void setTailored(int tailored) {
        request(api.setTailored(Collections.singletonMap("tailored", tailored)),
                data -> view.onTailoredToggled(data.getMsg()), msg -> view.onTipMessage(msg));
    }

    public void sendFeedback(FeedBackBody body) {
        request(api.sendFeedback(body), data -> view.onFeedData(data), msg -> view.onFailMessage(msg));
    }
}
