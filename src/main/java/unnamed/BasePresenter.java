package unnamed;

import com.raltavio.client.utils.gsonresponse.ResultException;

import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A screen's presenter: it calls the server and hands each answer to its view, as long as the view
 * is attached.
 */
public class BasePresenter<V> {
    protected V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    /**
     * Runs the call; a success (code 0) goes to onSuccess, anything else to onFail with the
     * server's message or the network error.
     */
    protected <T> void request(Call<T> call, Consumer<T> onSuccess, Consumer<String> onFail) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (view == null) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    onSuccess.accept(response.body());
                } else {
                    onFail.accept("请求失败(" + response.code() + ")");
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                if (view == null) {
                    return;
                }
                onFail.accept(t instanceof ResultException ? t.getMessage() : "网络连接失败，请检查网络");
            }
        });
    }
}
