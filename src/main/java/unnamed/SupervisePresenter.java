/*
 * Fetches a supervised class's purchase offer as a PopupHandle for the view, showing a failure as
 * a tip; the consultant requests come from ConsultPresenter.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * A supervised class: its purchase offer and the consultant.
 */
public class SupervisePresenter extends ConsultPresenter<SuperviseView> {
    interface Api {
        @GET("class/supervise/info")
        Call<PopupHandle> info(@Query("id") int id);
    }

    private final Api api = ApiClient.create(Api.class);

    public SupervisePresenter(SuperviseView view) {
        super(view);
    }

    public void requestSuperviseInfo(int id) {
        // The reply goes to onPopupReady as it came.
        request(api.info(id), data -> view.onPopupReady(data), msg -> view.showTip(msg));
    }
}
