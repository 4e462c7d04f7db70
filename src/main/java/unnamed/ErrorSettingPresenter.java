package unnamed;

import com.raltavio.client.module.word.PracticeModeBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * Loads the practice modes of the lexicon being studied.
 */
public class ErrorSettingPresenter extends BasePresenter<ErrorSettingView> {
    interface Api {
        @GET("study/practiceModes")
        Call<PracticeModeBean> modes(@Query("lexiconId") int lexiconId, @Header("token") String token);
    }

    private final Api api = ApiClient.create(Api.class);

    public ErrorSettingPresenter(ErrorSettingView view) {
        super(view);
    }

    public void loadPracticeModes(String token) {
        int lexiconId = AppState.LexiconState.currentLexicon == null ? 0 : AppState.LexiconState.currentLexicon.getId();
        request(api.modes(lexiconId, token), data -> view.onModesLoaded(data), msg -> view.onError(msg));
    }
}
