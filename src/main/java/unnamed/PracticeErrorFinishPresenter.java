/*
 * Sends one word's new status to study/updateWordStatus. On success the view gets the user's
 * lexicon progress afterwards; on failure it gets the error message.
 */
package unnamed;

import com.raltavio.client.module.netBody.UpdateWordStatusBody;
import com.raltavio.client.module.practice.LexiconUpdateBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Puts a word of the round back in the error book or takes it out.
 */
public class PracticeErrorFinishPresenter extends BasePresenter<PracticeErrorFinishView> {
    interface Api {
        @POST("study/updateWordStatus")
        Call<LexiconUpdateBean> updateWordStatus(@Body UpdateWordStatusBody body);
    }

    private final Api api = ApiClient.create(Api.class);

    public PracticeErrorFinishPresenter(PracticeErrorFinishView view) {
        super(view);
    }

    public void updateWordStatus(UpdateWordStatusBody body) {
        // The body is sent unchanged. Of the view, only onLexiconLoaded and showMessage are called
        // here.
        request(api.updateWordStatus(body), data -> view.onLexiconLoaded(data), msg -> view.showMessage(msg));
    }
}
