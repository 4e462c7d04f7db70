package unnamed;

import com.raltavio.client.module.BaseData;
import com.raltavio.client.module.login.BindUserData;
import com.raltavio.client.module.user.UserDetailBean;

/**
 * The phone sign-in screen, told what the server answered.
 */
public interface BindPhoneView {
    void onVerifyCodeSent(BaseData data);

    /** The code could not be sent. */
    void showError(String msg);

    void onBindUserResult(BindUserData data);

    /** The server refused the phone or the code. */
    void onBindFailed(String msg);

    void onUserInfoLoaded(UserDetailBean data);

    /** The user could not be loaded after signing in. */
    void onBindError(String msg);
}
