package unnamed;

import com.client.ytkorean.library_base.module.lexicon.LexiconInfoBean;
import com.raltavio.client.module.word.PracticeModeBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * Loads the practice modes of the lexicon practised: in collect mode the collected-words lexicon
 * (the lexicon being studied where none was chosen), otherwise the lexicon being studied.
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
        LexiconInfoBean.DataBean.LexiconListBean lexicon = AppState.LexiconState.currentLexicon;
        if (view.getIntent().getBooleanExtra("collectMode", false) && AppState.LexiconState.collectLexicon != null) {
            lexicon = AppState.LexiconState.collectLexicon;
        }
        request(api.modes(lexicon == null ? 0 : lexicon.getId(), token), data -> view.onModesLoaded(data),
                msg -> view.onError(msg));
    }
}
