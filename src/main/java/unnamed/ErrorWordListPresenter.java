package unnamed;

import com.raltavio.client.module.error.ErrorWordListBean;
import com.raltavio.client.module.practice.LexiconUpdateBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Loads a page of a lexicon's error words and collects or uncollects a word.
 */
public class ErrorWordListPresenter extends BasePresenter<ErrorWordListView> {
    interface Api {
        @GET("word/list")
        Call<ErrorWordListBean> wordList(@Query("type") int type, @Query("lexiconId") int lexiconId,
                                         @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

        @FormUrlEncoded
        @POST("word/collect")
        Call<LexiconUpdateBean> collect(@Field("wordId") int wordId, @Field("lexiconId") int lexiconId);
    }

    private final Api api = ApiClient.create(Api.class);

    public ErrorWordListPresenter(ErrorWordListView view) {
        super(view);
    }

    /** type 4: the error words. */
    public void loadErrorWords(int type, int lexiconId, int pageIndex, int pageSize) {
        request(api.wordList(type, lexiconId, pageIndex, pageSize), data -> view.onWordListLoaded(data),
                msg -> view.onLoadError(msg));
    }

    public void collectWord(int wordId, int lexiconId) {
        request(api.collect(wordId, lexiconId), data -> view.onCollectResult(data), msg -> view.showMessage(msg));
    }
}
