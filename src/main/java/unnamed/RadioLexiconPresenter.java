/*
 * Fetches the user's profile for the word radio's entry screen.
 */
package unnamed;

import com.raltavio.client.module.user.UserDetailBean;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Refreshes the user's profile and lexicon for the word radio's entry screen.
 */
public class RadioLexiconPresenter extends BasePresenter<RadioLexiconView> {
    interface Api {
        @GET("user/detail")
        Call<UserDetailBean> userDetail();
    }

    private final Api api = ApiClient.create(Api.class);

    public RadioLexiconPresenter(RadioLexiconView view) {
        super(view);
    }

    public void requestData() {
        // A failure also calls showUserDetail, with null and without the message, so the screen
        // handles both outcomes in one method.
        request(api.userDetail(), data -> view.showUserDetail(data), msg -> view.showUserDetail(null));
    }
}
