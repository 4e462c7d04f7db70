/*
 * Fetches today's check-in card with one parameterless GET and passes the ClockData, or the error
 * message, to the view.
 */
package unnamed;

import com.raltavio.client.module.clock.ClockData;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Loads today's check-in card.
 */
public class StudyFinishPresenter extends BasePresenter<StudyFinishView> {
    interface Api {
        @GET("study/clock")
        Call<ClockData> clock();
    }

    private final Api api = ApiClient.create(Api.class);

    public StudyFinishPresenter(StudyFinishView view) {
        super(view);
    }

    /**
     * Each call issues a fresh request; nothing is cached here.
     */
    public void loadClockData() {
        request(api.clock(), data -> view.onClockLoaded(data), msg -> view.onError(msg));
    }
}
