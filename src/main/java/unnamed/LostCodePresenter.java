/*
 * Each method sends one Retrofit call through the inherited request helper. Every failure goes to
 * LostCodeView.onError, and each success goes to its own callback.
 */
package unnamed;

import com.raltavio.client.module.BaseData;
import com.raltavio.client.module.login.LoginData;
import com.raltavio.client.module.netBody.GetEmailVerifyCodeBody;
import com.raltavio.client.module.netBody.VerifyEmailCodeBody;
import com.raltavio.client.module.user.UserDetailBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * E-mail sign-in: the code sent to the account's mailbox, signing in with it, then the user.
 */
public class LostCodePresenter extends BasePresenter<LostCodeView> {
    interface Api {
        @POST("login/emailCode")
        Call<BaseData> sendEmailCode(@Body GetEmailVerifyCodeBody body);

        @POST("login/email")
        Call<LoginData> loginByEmailCode(@Body VerifyEmailCodeBody body);

        @GET("user/detail")
        Call<UserDetailBean> userDetail();
    }

    private final Api api = ApiClient.create(Api.class);

    public LostCodePresenter(LostCodeView view) {
        super(view);
    }

    public void sendEmailCode(String email, String phone) {
        // Only sending the code announces a load start; the login and user requests do not.
        view.onLoadStart();
        request(api.sendEmailCode(new GetEmailVerifyCodeBody(email, phone)),
                data -> view.onCodeSent(data), msg -> view.onError(msg));
    }

    public void loginByEmailCode(String phone, String email, String code, String userCode) {
        // The body is built with the code first, then the e-mail, phone and userCode, which is a
        // different order from this method's parameters.
        request(api.loginByEmailCode(new VerifyEmailCodeBody(code, email, phone, userCode)),
                data -> view.onLoginResult(data), msg -> view.onError(msg));
    }

    public void getUserInfo() {
        // Uses the same user/detail path as the start-up presenter, with the result routed here to
        // onUserInfoLoaded.
        request(api.userDetail(), data -> view.onUserInfoLoaded(data), msg -> view.onError(msg));
    }
}
