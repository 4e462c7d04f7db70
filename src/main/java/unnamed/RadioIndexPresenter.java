/*
 * Loads the words the word radio plays and records each word heard. A lexicon list is paged by
 * page and size and filtered by type, while a book's words come by bookId alone. Each load and the
 * record report failure through a view callback of its own, so the screen can tell which request
 * failed.
 */
package unnamed;

import com.client.ytkorean.library_base.module.lexicon.LexiconInfoBean;
import com.raltavio.client.module.word.DetailWordBean;
import com.raltavio.client.module.word.WordListBean;
import com.raltavio.client.module.yanshi.YanShiDetailBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The word radio's words: a list of the lexicon (0 all, 1 learned, 2 mastered, 3 collected,
 * 4 errors) or a book's; and each word heard recorded as studied in the lexicon.
 */
public class RadioIndexPresenter extends BasePresenter<RadioIndexView> {
    interface Api {
        @GET("radio/wordList")
        Call<WordListBean> wordList(@Query("type") int type, @Query("lexiconId") int lexiconId,
                                    @Query("page") int page, @Query("size") int size);

        @GET("radio/bookWords")
        Call<YanShiDetailBean> bookWords(@Query("bookId") int bookId);

        /**
         * Sent form-encoded, so word and lexiconId go in the body as fields rather than in the
         * URL.
         */
        @FormUrlEncoded
        @POST("radio/record")
        Call<DetailWordBean> record(@Field("word") String word, @Field("lexiconId") int lexiconId);
    }

    private final Api api = ApiClient.create(Api.class);

    public RadioIndexPresenter(RadioIndexView view) {
        super(view);
    }

    public void getAudioWordList(int type, int lexiconId, int page, int size) {
        request(api.wordList(type, lexiconId, page, size), data -> view.showWordList(data),
                msg -> view.showErrorMessage(msg));
    }

    public void getBookWordList(int bookId) {
        request(api.bookWords(bookId), data -> view.showYanShiDetail(data), msg -> view.showFailure(msg));
    }

    /** Records the word as studied in the radio's lexicon. */
    public void recordStudy(String word) {
        // Read from the shared radio state at call time, so a lexicon switched in the meantime
        // applies to the next word. With none set, 0 is sent as lexiconId.
        LexiconInfoBean.DataBean.LexiconListBean lexicon = AppState.RadioState.radioLexicon;
        request(api.record(word, lexicon == null ? 0 : lexicon.getId()), data -> view.showWordDetail(data),
                msg -> view.showHint(msg));
    }
}
