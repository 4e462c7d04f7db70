/*
 * Loads the user's vocabulary test records in one request; the answer goes to showTestRecords and
 * a failure message to onError.
 */
package unnamed;

import com.raltavio.client.module.vocabulary.VocabularyTestRecordBean;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Loads the signed-in user's vocabulary test records.
 */
public class VocabularyTestHomePresenter extends BasePresenter<VocabularyTestHomeView> {
    interface Api {
        @GET("vocabulary/records")
        Call<VocabularyTestRecordBean> records();
    }

    private final Api api = ApiClient.create(Api.class);

    public VocabularyTestHomePresenter(VocabularyTestHomeView view) {
        super(view);
    }

    /**
     * Each call sends a new request. Nothing is cached between calls.
     */
    public void loadTestRecords() {
        request(api.records(), data -> view.showTestRecords(data), msg -> view.onError(msg));
    }
}
