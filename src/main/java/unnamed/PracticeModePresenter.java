/*
 * Requests the practice modes of one lexicon from study/practiceModes. The result goes to the
 * view's showModes, or the error message goes to showError.
 */
package unnamed;

import com.raltavio.client.module.word.PracticeModeBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Loads the practice modes of a lexicon with the user's choice.
 */
public class PracticeModePresenter extends BasePresenter<PracticeModeView> {
    interface Api {
        @GET("study/practiceModes")
        Call<PracticeModeBean> modes(@Query("lexiconId") int lexiconId);
    }

    private final Api api = ApiClient.create(Api.class);

    public PracticeModePresenter(PracticeModeView view) {
        super(view);
    }

    public void getPracticeModes(int lexiconId) {
        // Nothing is kept here. Each answer goes straight to the view.
        request(api.modes(lexiconId), data -> view.showModes(data), msg -> view.showError(msg));
    }
}
