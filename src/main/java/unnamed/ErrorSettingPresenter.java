package unnamed;

import com.raltavio.client.module.word.PracticeModeBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Loads the practice modes a lexicon offers.
 */
public class ErrorSettingPresenter extends BasePresenter<ErrorSettingView> {
    interface Api {
        @GET("study/practiceModes")
        Call<PracticeModeBean> modes(@Query("lexiconId") int lexiconId);
    }

    private final Api api = ApiClient.create(Api.class);

    public ErrorSettingPresenter(ErrorSettingView view) {
        super(view);
    }

    public void loadPracticeModes(int lexiconId) {
        request(api.modes(lexiconId), data -> view.onModesLoaded(data), msg -> view.onError(msg));
    }
}
