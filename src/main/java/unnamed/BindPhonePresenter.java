/*
 * Runs the three server calls of phone sign-in: sending the SMS code, signing in with phone and
 * code, and loading the user. Each call goes through BasePresenter.request, so results arrive only
 * while the view is attached, and each call has its own success and failure callback on the view.
 * The presenter does not chain the calls; the view starts each one.
 */
package unnamed;

import com.raltavio.client.module.BaseData;
import com.raltavio.client.module.login.BindUserData;
import com.raltavio.client.module.netBody.BangByPhoneBody;
import com.raltavio.client.module.netBody.GetVerifyCodeBody;
import com.raltavio.client.module.user.UserDetailBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Phone sign-in: the SMS code, signing in with it, then the user.
 */
public class BindPhonePresenter extends BasePresenter<BindPhoneView> {
    interface Api {
        @POST("login/smsCode")
        Call<BaseData> getVerifyCode(@Body GetVerifyCodeBody body);

        @POST("login/phone")
        Call<BindUserData> bindPhone(@Body BangByPhoneBody body);

        @GET("user/detail")
        Call<UserDetailBean> userDetail();
    }

    /**
     * Built by the shared ApiClient, so these calls carry the login token header once one is set.
     */
    private final Api api = ApiClient.create(Api.class);

    public BindPhonePresenter(BindPhoneView view) {
        super(view);
    }

    public void getVerifyCode(GetVerifyCodeBody body) {
        request(api.getVerifyCode(body), data -> view.onVerifyCodeSent(data), msg -> view.showError(msg));
    }

    public void bindPhone(BangByPhoneBody body) {
        request(api.bindPhone(body), data -> view.onBindUserResult(data), msg -> view.onBindFailed(msg));
    }

    public void getUserInfo() {
        // A failure to load the user goes to onBindError, so the view can tell it apart from a
        // refused sign-in (onBindFailed) and a failed code send (showError).
        request(api.userDetail(), data -> view.onUserInfoLoaded(data), msg -> view.onBindError(msg));
    }
}
