package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.client.ytkorean.library_base.module.OnlineStatusBean;
import com.client.ytkorean.library_base.utils.GsonUtil;
import com.client.ytkorean.library_base.utils.SharedPreferenceUtil;

/**
 * Keeps the user's booking of the live class in the app state and in its saved copy
 * ("USER_ONLINE"), so the banners show it without asking the server again.
 */
public final class AppStateHelper {
    private AppStateHelper() {
    }

    /**
     * @param cancelled false when the class was just booked, true when the booking was dropped
     * @param liveUrl   the live room's address when it became known, "" otherwise
     */
    public static void update(Context context, boolean cancelled, String liveUrl) {
        OnlineStatusBean status = AppState.LexiconState.onlineStatus;
        if (status == null || status.getData() == null) {
            return;
        }
        OnlineStatusBean.DataBean live = status.getData();
        if (live.isIsAppointment() == cancelled) {
            live.setIsAppointment(!cancelled);
            live.setAppointment(live.getAppointment() + (cancelled ? -1 : 1));
        }
        if (!TextUtils.isEmpty(liveUrl)) {
            live.setLiveUrl(liveUrl);
        }
        SharedPreferenceUtil.put(context, "USER_ONLINE", GsonUtil.toJson(status));
    }
}
