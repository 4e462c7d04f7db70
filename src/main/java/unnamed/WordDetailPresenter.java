/*
 * Loads the detail of a word for one pager page, and collects words from that pager; the two
 * requests report to different view methods.
 */
package unnamed;

import com.raltavio.client.module.practice.LexiconUpdateBean;
import com.raltavio.client.module.word.DetailWordBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Loads a word's detail for a page of the pager and collects words.
 */
public class WordDetailPresenter extends BasePresenter<WordDetailContractView> {
    interface Api {
        @GET("word/detail")
        Call<DetailWordBean> detail(@Query("wordId") int wordId);

        /**
         * Unlike the collected-words screen, this POST carries wordId and lexiconId as query
         * parameters, not as a form.
         */
        @POST("word/collect")
        Call<LexiconUpdateBean> collect(@Query("wordId") int wordId, @Query("lexiconId") int lexiconId);
    }

    private final Api api = ApiClient.create(Api.class);

    public WordDetailPresenter(WordDetailContractView view) {
        super(view);
    }

    /**
     * The answer does not say which page asked, so the page position is captured here and returned
     * with the word. This lets answers that arrive out of order still reach the right pages.
     */
    public void getWordDetail(int wordId, int position) {
        request(api.detail(wordId), data -> view.onWordDetailLoaded(data, position), msg -> view.showError(msg));
    }

    public void collectWord(int wordId, int lexiconId) {
        request(api.collect(wordId, lexiconId), data -> view.onLexiconUpdated(data), msg -> view.showMessage(msg));
    }
}
