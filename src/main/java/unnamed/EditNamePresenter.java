/*
 * Posts the new nickname to user/nickName and passes the server's reply or the error message to
 * the EditNameView.
 */
package unnamed;

import com.raltavio.client.module.BaseData;

import java.util.Collections;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Saves the user's nickname.
 */
public class EditNamePresenter extends BasePresenter<EditNameView> {
    interface Api {
        @POST("user/nickName")
        Call<BaseData> updateNickName(@Body Map<String, Object> body);
    }

    private final Api api = ApiClient.create(Api.class);

    public EditNamePresenter(EditNameView view) {
        super(view);
    }

    public void updateNickName(String name) {
        // The body is a single-entry map with key nickName. request routes success to
        // onSaveSuccess and failure text to showError.
        request(api.updateNickName(Collections.singletonMap("nickName", name)),
                data -> view.onSaveSuccess(data), msg -> view.showError(msg));
    }
}
