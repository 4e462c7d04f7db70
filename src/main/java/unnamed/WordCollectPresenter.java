/*
 * Loads the lexicon list, pages of one lexicon's words and the collect toggle. Each request has
 * its own failure method on the view (showTip, showMessage, showNotice), so the screen can tell
 * which step failed.
 */
package unnamed;

import com.client.ytkorean.library_base.module.lexicon.LexiconInfoBean;
import com.raltavio.client.module.practice.LexiconUpdateBean;
import com.raltavio.client.module.word.WordListBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Loads the lexicons, a page of a lexicon's collected words, and collects or uncollects a word.
 */
public class WordCollectPresenter extends BasePresenter<WordCollectView> {
    interface Api {
        @GET("lexicon/list")
        Call<LexiconInfoBean> lexiconList();

        @GET("word/list")
        Call<WordListBean> wordList(@Query("type") int type, @Query("lexiconId") int lexiconId,
                                    @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

        /**
         * The collect request sends wordId and lexiconId as form fields, where the word detail
         * pager's collect sends them as query parameters.
         */
        @FormUrlEncoded
        @POST("word/collect")
        Call<LexiconUpdateBean> collect(@Field("wordId") int wordId, @Field("lexiconId") int lexiconId);
    }

    private final Api api = ApiClient.create(Api.class);

    public WordCollectPresenter(WordCollectView view) {
        super(view);
    }

    public void getLexiconInfo() {
        request(api.lexiconList(), data -> view.setLexiconInfo(data), msg -> view.showTip(msg));
    }

    /** type 3: the collected words. */
    public void getWordList(int type, int lexiconId, int pageIndex, int pageSize) {
        request(api.wordList(type, lexiconId, pageIndex, pageSize), data -> view.onWordsLoaded(data),
                msg -> view.showMessage(msg));
    }

    /**
     * The same call both collects and uncollects a word; the answer says which, and it goes to
     * onLexiconUpdated.
     */
    public void collectWord(int wordId, int lexiconId) {
        request(api.collect(wordId, lexiconId), data -> view.onLexiconUpdated(data), msg -> view.showNotice(msg));
    }
}
