package unnamed;

import com.client.ytkorean.library_base.module.BaseData;
import com.client.ytkorean.user_welfare.module.ReceiveDataBean;

import java.util.Collections;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Loads the study pack offered to the new user, reports the tap on "receive" and receives it.
 */
public class ReceiveDataPresenter extends BasePresenter<ReceiveDataView> {
    interface Api {
        @GET("welfare/receive/data")
        Call<ReceiveDataBean> data();

        @POST("welfare/receive/report")
        Call<BaseData> report();

        @POST("welfare/receive")
        Call<BaseData> receive(@Body Map<String, Object> body);
    }

    private final Api api = ApiClient.create(Api.class);

    public ReceiveDataPresenter(ReceiveDataView view) {
        super(view);
    }

    public void loadReceiveData() {
        request(api.data(), data -> view.showReceiveData(data), msg -> view.onFail(msg));
    }

    /** Counts the tap on the server; its answer changes nothing on screen. */
    public void reportReceive() {
        request(api.report(), data -> { }, msg -> { });
    }

    /** source: where the new user came from, e.g. "注册回流". */
    public void receiveData(String source) {
        request(api.receive(Collections.singletonMap("source", source)),
                data -> view.onData(data), msg -> view.onFail(msg));
    }
}
