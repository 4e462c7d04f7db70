/*
 * Sends a practice round's requests to the server and passes each answer to the PracticeView. All
 * three list loads end in onPracticeListLoaded or showMessage, so the view cannot tell which
 * source answered. Changes report refusals through showError, and a failed word detail reports
 * through onErrorText. The submitting flag links submitPractice to updateWordStatus: while a
 * submit is out, status answers for words not marked mastered are dropped.
 */
package unnamed;

import android.text.TextUtils;

import com.raltavio.client.module.netBody.PracticeWordListBody;
import com.raltavio.client.module.netBody.SubmitPracticeBody;
import com.raltavio.client.module.netBody.UpdateWordStatusBody;
import com.raltavio.client.module.practice.LexiconUpdateBean;
import com.raltavio.client.module.practice.PracticeListBean;
import com.raltavio.client.module.word.DetailWordBean;
import com.raltavio.client.widgets.WordDetailView;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * A practice round: its questions (chosen words, error words or collected words, by modes), the
 * status of each word, collect, the word detail and the round's result.
 */
public class PracticePresenter extends BasePresenter<PracticeView> {
    /**
     * Retrofit endpoints. Mode ids travel as one comma-joined string built by join.
     */
    interface Api {
        @POST("practice/list")
        Call<PracticeListBean> list(@Body PracticeWordListBody body);

        @GET("practice/errorList")
        Call<PracticeListBean> errorList(@Query("lexiconId") int lexiconId, @Query("size") int size,
                                         @Query("modeIds") String modeIds);

        @GET("practice/collectList")
        Call<PracticeListBean> collectList(@Query("lexiconId") int lexiconId, @Query("size") int size,
                                           @Query("modeIds") String modeIds);

        @POST("practice/submit")
        Call<LexiconUpdateBean> submit(@Body SubmitPracticeBody body);

        @POST("study/updateWordStatus")
        Call<LexiconUpdateBean> updateWordStatus(@Body UpdateWordStatusBody body);

        @POST("word/collect")
        Call<LexiconUpdateBean> collect(@Query("wordId") int wordId, @Query("lexiconId") int lexiconId);

        @GET("word/detail")
        Call<DetailWordBean> detail(@Query("wordId") int wordId);
    }

    private final Api api = ApiClient.create(Api.class);
    /** While the round's result is on its way, it answers for the words' own updates too. */
    private boolean submitting;

    public PracticePresenter(PracticeView view) {
        super(view);
    }

    public void getPracticeWordList(PracticeWordListBody body) {
        // The plain list sends its filters in a request body, while the error and collect lists
        // pass lexiconId, size and modeIds as query parameters.
        request(api.list(body), data -> view.onPracticeListLoaded(data), msg -> view.showMessage(msg));
    }

    /** Up to size of the lexicon's error words. */
    public void getErrorWordList(int lexiconId, int size, List<Integer> modeIds) {
        request(api.errorList(lexiconId, size, join(modeIds)), data -> view.onPracticeListLoaded(data),
                msg -> view.showMessage(msg));
    }

    /** Up to size of the lexicon's collected words. */
    public void getCollectWordList(int lexiconId, int size, List<Integer> modeIds) {
        request(api.collectList(lexiconId, size, join(modeIds)), data -> view.onPracticeListLoaded(data),
                msg -> view.showMessage(msg));
    }

    public void submitPractice(SubmitPracticeBody body) {
        // Set before the request goes out, so status answers that arrive in the meantime already
        // see it.
        submitting = true;
        request(api.submit(body), data -> {
            // Cleared on both outcomes; if it were left set, every later non-mastered status
            // answer would keep being dropped.
            submitting = false;
            view.onLexiconUpdated(data, false);
        }, msg -> {
            submitting = false;
            view.showError(msg);
        });
    }

    /** wordMastered comes back with the answer: the word was marked mastered by the user. */
    public void updateWordStatus(UpdateWordStatusBody body, boolean wordMastered) {
        request(api.updateWordStatus(body), data -> {
            // Drops the answer while a submit is out, unless the word was marked mastered. For
            // example, with submitting true and wordMastered false it returns here, so neither the
            // note nor the update reaches the view. Refusals still reach showError.
            if (submitting && !wordMastered) {
                return;
            }
            view.onCallbackText(data.getMsg());
            view.onLexiconUpdated(data, wordMastered);
        }, msg -> view.showError(msg));
    }

    public void collectWord(int wordId, int lexiconId) {
        request(api.collect(wordId, lexiconId), data -> view.onCollectUpdated(data), msg -> view.showError(msg));
    }

    public void getWordDetail(int wordId, WordDetailView wordDetailView) {
        // The WordDetailView is not part of the request; it is handed back with the answer so the
        // view fills the card that asked.
        request(api.detail(wordId), data -> view.showWordDetail(data, wordDetailView), msg -> view.onErrorText(msg));
    }

    /**
     * Joins ids with commas, e.g. [1, 3] becomes "1,3". A null list gives a null query value,
     * which Retrofit leaves out of the URL.
     */
    private static String join(List<Integer> ids) {
        return ids == null ? null : TextUtils.join(",", ids);
    }
}
