/*
 * Calls two endpoints for the error-word screen: word/list for a page of words and word/collect to
 * collect or uncollect one word. Both send the id of AppState.LexiconState.currentLexicon, read at
 * call time, and the token as a header. Replies go to the ErrorWordListView, with list failures
 * sent to onLoadError and collect failures to showMessage.
 */
package unnamed;

import com.raltavio.client.module.error.ErrorWordListBean;
import com.raltavio.client.module.practice.LexiconUpdateBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Loads a page of the error words of the lexicon being studied and collects or uncollects a word.
 */
public class ErrorWordListPresenter extends BasePresenter<ErrorWordListView> {
    interface Api {
        @GET("word/list")
        Call<ErrorWordListBean> wordList(@Query("type") int type, @Query("lexiconId") int lexiconId,
                                         @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                                         @Header("token") String token);

        /**
         * Sent as a form body, so wordId and lexiconId are form fields while token stays a header.
         */
        @FormUrlEncoded
        @POST("word/collect")
        Call<LexiconUpdateBean> collect(@Field("wordId") int wordId, @Field("lexiconId") int lexiconId,
                                        @Header("token") String token);
    }

    private final Api api = ApiClient.create(Api.class);

    public ErrorWordListPresenter(ErrorWordListView view) {
        super(view);
    }

    /** type 4: the error words. */
    public void loadErrorWords(int type, String token, int pageIndex, int pageSize) {
        // pageIndex and pageSize go straight into the query; the presenter keeps no paging state.
        request(api.wordList(type, lexiconId(), pageIndex, pageSize, token), data -> view.onWordListLoaded(data),
                msg -> view.onLoadError(msg));
    }

    public void collectWord(int wordId, String token) {
        request(api.collect(wordId, lexiconId(), token), data -> view.onCollectResult(data), msg -> view.showMessage(msg));
    }

    /** The lexicon being studied, 0 when none is chosen. */
    private static int lexiconId() {
        // Read on every call, so a lexicon change takes effect on the next request without a new
        // presenter.
        return AppState.LexiconState.currentLexicon == null ? 0 : AppState.LexiconState.currentLexicon.getId();
    }
}
