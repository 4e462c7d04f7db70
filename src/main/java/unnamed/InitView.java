/*
 * Gets one callback for each success or failure of the start-up requests sent by InitPresenter.
 */
package unnamed;

import com.client.ytkorean.library_base.module.OnlineStatusBean;
import com.raltavio.client.module.AppConfig;
import com.raltavio.client.module.CheckVersionData;
import com.raltavio.client.module.FestivalAdBean;
import com.raltavio.client.module.user.UserDetailBean;

/**
 * The start-up screen, told what the server answered.
 */
public interface InitView {
    void onCheckVersionSuccess(CheckVersionData info);

    void onCheckVersionFail(String msg);

    /**
     * Only a failed user-detail request lands here.
     */
    void onRequestFail(String error);

    void onAppConfigSuccess(AppConfig data);

    void onOnlineStatus(OnlineStatusBean status);

    void onFestivalAdSuccess(FestivalAdBean data);

    void onUserDetailSuccess(UserDetailBean body);

    /**
     * Shared failure callback of the action record, config, live status and festival offer
     * requests.
     */
    void onLoadFail(String msg);
}
