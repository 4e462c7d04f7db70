/*
 * Server calls of the word search: searchWords fetches matches for a text, queryWord posts a
 * looked-up word, and getWordDetail fetches a word's detail for a type. Each result or error
 * message goes to the view through the base class's request.
 */
package unnamed;

import com.client.ytkorean.library_base.utils.ArrayListUtil;
import com.raltavio.client.module.BaseData;
import com.raltavio.client.module.main.WordListBean;
import com.raltavio.client.module.word.DetailWordBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Searches words by their text, records a looked-up word and loads its detail in the chosen
 * direction.
 */
public class SearchWordListPresenter extends BasePresenter<SearchWordListView> {
    interface Api {
        @GET("word/search")
        Call<WordListBean> search(@Query("text") String text);

        @FormUrlEncoded
        @POST("word/query")
        Call<BaseData> query(@Field("word") String word);

        @GET("word/detail")
        Call<DetailWordBean> detail(@Query("type") int type, @Query("word") String word);
    }

    private final Api api = ApiClient.create(Api.class);

    public SearchWordListPresenter(SearchWordListView view) {
        super(view);
    }

    public void searchWords(String text) {
        request(api.search(text), data -> {
            view.showWordList(data);
            // The list is passed to the view first, so an empty result both empties the shown list
            // and adds the no-results tip.
            if (!ArrayListUtil.isNotEmpty(data.getData())) {
                view.showTip("没有找到相关单词");
            }
        }, msg -> view.showError(msg));
    }

    public void queryWord(String word) {
        // The word is handed back with the answer so the view knows which lookup it belongs to.
        request(api.query(word), data -> view.onWordResult(data, word), msg -> view.showError(msg));
    }

    public void getWordDetail(int type, String word) {
        request(api.detail(type, word), data -> view.onWordDetail(data), msg -> view.showError(msg));
    }
}
