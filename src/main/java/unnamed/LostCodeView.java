package unnamed;

import com.raltavio.client.module.BaseData;
import com.raltavio.client.module.login.LoginData;
import com.raltavio.client.module.user.UserDetailBean;

/**
 * The e-mail sign-in screen (for a phone whose SMS code does not arrive).
 */
public interface LostCodeView {
    /** A request has gone out. */
    void onLoadStart();

    void onError(String msg);

    void onCodeSent(BaseData data);

    void onLoginResult(LoginData data);

    void onUserInfoLoaded(UserDetailBean data);
}
