package unnamed;

import com.raltavio.client.module.clock.CalCardBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Loads the user's check-in calendar of a month.
 */
public class StudyCalPresenter extends BasePresenter<StudyCalView> {
    interface Api {
        @GET("clock/calendar")
        Call<CalCardBean> calendar(@Query("time") long time);
    }

    private final Api api = ApiClient.create(Api.class);

    public StudyCalPresenter(StudyCalView view) {
        super(view);
    }

    /** @param time any moment (epoch ms) of the month */
    public void loadCalCard(long time) {
        request(api.calendar(time), data -> view.onCalCardSuccess(data), msg -> view.onCalCardFailed(msg));
    }
}
