/*
 * Sends three lexicon requests through the inherited request helper. Each request reports to the
 * view through its own callbacks.
 */
package unnamed;

import com.client.ytkorean.library_base.module.lexicon.LexiconInfoBean;
import com.raltavio.client.module.BaseData;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Loads the lexicons with the user's progress, switches the lexicon being studied and resets a
 * lexicon's progress.
 */
public class LexiconPresenter extends BasePresenter<LexiconView> {
    interface Api {
        @GET("lexicon/list")
        Call<LexiconInfoBean> lexiconList();

        @FormUrlEncoded
        @POST("lexicon/switch")
        Call<BaseData> switchLexicon(@Field("lexiconId") int lexiconId);

        @FormUrlEncoded
        @POST("lexicon/reset")
        Call<BaseData> resetLexicon(@Field("lexiconId") int lexiconId);
    }

    private final Api api = ApiClient.create(Api.class);

    public LexiconPresenter(LexiconView view) {
        super(view);
    }

    public void getLexiconList() {
        // onLoadStart runs before the request is sent.
        view.onLoadStart();
        request(api.lexiconList(), data -> view.onLexiconLoaded(data), msg -> view.onFail(msg));
    }

    public void switchLexicon(int lexiconId) {
        view.showLoading();
        // Both outcomes call hideLoading first, so the indicator raised by showLoading comes down
        // whichever way the switch ends.
        request(api.switchLexicon(lexiconId), data -> {
            view.hideLoading();
            view.onSwitchLexiconSuccess(data);
        }, msg -> {
            view.hideLoading();
            view.onError(msg);
        });
    }

    public void resetLexicon(int lexiconId) {
        // No loading indicator is shown here, and a refused reset reports through onFail, the same
        // callback as a failed list load.
        request(api.resetLexicon(lexiconId), data -> view.onRequestSuccess(data), msg -> view.onFail(msg));
    }
}
