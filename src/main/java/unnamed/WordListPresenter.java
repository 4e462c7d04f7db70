package unnamed;

import com.raltavio.client.module.word.WordListBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Loads the words of the user's lexicon a page at a time: all of them, the learned or the mastered.
 */
public class WordListPresenter extends BasePresenter<WordListView> {
    interface Api {
        @GET("study/wordList")
        Call<WordListBean> wordList(@Query("type") int type, @Query("page") int page, @Query("size") int size);
    }

    private final Api api = ApiClient.create(Api.class);

    public WordListPresenter(WordListView view) {
        super(view);
    }

    /** type 0 all, 1 learned, 2 mastered; page from 1. */
    public void loadWordList(int type, int page, int size) {
        request(api.wordList(type, page, size), data -> view.onWordListLoaded(data), msg -> view.onError(msg));
    }
}
