/*
 * Fetches the radio's book list with a single GET and passes the list unwrapped from BaseDataT to
 * showBooks, or passes the error message to showToast.
 */
package unnamed;

import com.raltavio.client.module.BaseDataT;
import com.raltavio.client.module.yanshi.book.YanShiBookBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Loads the books the word radio can play.
 */
public class YanShiBookPresenter extends BasePresenter<YanShiBookView> {
    interface Api {
        @GET("radio/books")
        Call<BaseDataT<List<YanShiBookBean>>> books();
    }

    private final Api api = ApiClient.create(Api.class);

    public YanShiBookPresenter(YanShiBookView view) {
        super(view);
    }

    public void requestData() {
        // Only the inner list reaches the view; the wrapper's other fields stay here.
        request(api.books(), data -> view.showBooks(data.getData()), msg -> view.showToast(msg));
    }
}
