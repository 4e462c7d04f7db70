package unnamed;

import com.client.ytkorean.library_base.module.lexicon.LexiconInfoBean;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Loads the lexicons the word radio can play, with the user's counts in each.
 */
public class RadioListPresenter extends BasePresenter<RadioListView> {
    interface Api {
        @GET("lexicon/list")
        Call<LexiconInfoBean> lexiconList();
    }

    private final Api api = ApiClient.create(Api.class);

    public RadioListPresenter(RadioListView view) {
        super(view);
    }

    public void loadLexiconInfo() {
        request(api.lexiconList(), data -> view.getLexiconInfoSuccess(data), msg -> view.getLexiconInfoFail(msg));
    }
}
