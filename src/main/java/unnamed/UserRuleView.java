package unnamed;

import com.raltavio.client.module.BaseData;
import com.raltavio.client.module.BaseFeedData;
import com.raltavio.client.module.CheckVersionData;
import com.raltavio.client.module.user.UserInfo;

import okhttp3.ResponseBody;

/**
 * The profile and "about us" screens, told what the server answered.
 */
public interface UserRuleView {
    void onCheckVersion(CheckVersionData data);

    /** The version check failed. */
    void onShowMessage(String msg);

    /** No newer version. */
    void onAlreadyLatest(String msg);

    void saveApkAndInstall(ResponseBody body);

    /** The installer could not be downloaded. */
    void onErrorMessage(String msg);

    /** The account was cancelled. */
    void onBaseResult(BaseData data);

    void onUploadIconSuccess(UserInfo info);

    void onSexUpdated(UserInfo info, int sex);

    /** The tailored-recommendation switch was saved (flipped). */
    void onTailoredToggled(String msg);

    /** The tailored-recommendation switch's value. */
    void onTailoredSet(int tailored);

    /** Saving the switch failed. */
    void onTipMessage(String msg);

    void onFeedData(BaseFeedData data);

    /** A profile change, the cancellation or the feedback was refused. */
    void onFailMessage(String msg);
}
