package unnamed;

import com.raltavio.client.module.fifty.FiftyTonesBean;
import com.raltavio.client.module.fifty.FiftyWordDetailBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Loads the fifty-sound table and a kana's detail, which counts the kana as studied.
 */
public class FiftyStudyListPresenter extends BasePresenter<FiftyStudyListView> {
    interface Api {
        @GET("fifty/list")
        Call<FiftyTonesBean> list();

        @GET("fifty/detail")
        Call<FiftyWordDetailBean> detail(@Query("id") int id);
    }

    private final Api api = ApiClient.create(Api.class);

    public FiftyStudyListPresenter(FiftyStudyListView view) {
        super(view);
    }

    public void loadFiftyTones() {
        request(api.list(), data -> view.showFiftyTones(data), msg -> view.showMessage(msg));
    }

    public void loadWordDetail(int id) {
        request(api.detail(id), data -> view.showWordDetail(data), msg -> view.showMessage(msg));
    }
}
