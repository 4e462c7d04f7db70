package unnamed;

import com.client.ytkorean.library_base.module.WxConfigBean;
import com.client.ytkorean.library_base.utils.WxConfigUtils;
import com.raltavio.client.module.clock.ClockData;
import com.raltavio.client.module.netBody.UpdateWordStatusBody;
import com.raltavio.client.module.practice.LexiconUpdateBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The practice result: a word put in or taken out of the error book, the check-in days, and the
 * study group (the WeChat step) of the page.
 */
public class PracticeFinishPresenter extends BasePresenter<PracticeFinishView> {
    interface Api {
        @POST("study/updateWordStatus")
        Call<LexiconUpdateBean> updateWordStatus(@Body UpdateWordStatusBody body);

        @GET("study/clock")
        Call<ClockData> clock();

        @GET("wx/config")
        Call<WxConfigBean> wxConfig(@Query("page") String page);
    }

    private final Api api = ApiClient.create(Api.class);

    public PracticeFinishPresenter(PracticeFinishView view) {
        super(view);
    }

    public void updateWordStatus(UpdateWordStatusBody body) {
        request(api.updateWordStatus(body), data -> view.showLexiconInfo(data), msg -> view.onFailure(msg));
    }

    public void getClockData() {
        request(api.clock(), data -> view.showClockDays(data), msg -> view.onFailure(msg));
    }

    /** Opens the study group set for the page (its WeChat config), else the config saved last. */
    public void studyNextGroup(String page) {
        view.onLoadStart();
        request(api.wxConfig(page), WxConfigUtils::saveWxConfigAutoJump, msg -> {
            view.onFailure(msg);
            WxConfigUtils.dealWxJumpStep();
        });
    }
}
