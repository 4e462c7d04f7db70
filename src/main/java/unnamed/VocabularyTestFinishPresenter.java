package unnamed;

import com.raltavio.client.module.BaseData;

import java.util.Collections;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Records what the user did on the vocabulary test result page.
 */
public class VocabularyTestFinishPresenter extends BasePresenter<VocabularyTestFinishView> {
    interface Api {
        @POST("vocabulary/event")
        Call<BaseData> event(@Body Map<String, Object> body);
    }

    private final Api api = ApiClient.create(Api.class);

    public VocabularyTestFinishPresenter(VocabularyTestFinishView view) {
        super(view);
    }

    /** Records a tap on the named page; a failed record is not shown to the user. */
    public void recordEvent(String page) {
        request(api.event(Collections.singletonMap("page", page)), data -> {
        }, msg -> {
        });
    }
}
