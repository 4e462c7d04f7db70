package unnamed;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * A self-study class: its sign-up offer, its videos page by page (of one question type, or all)
 * and the consultant.
 */
public class SelfClassPresenter extends ConsultPresenter<SelfClassView> {
    interface Api {
        @GET("class/self/info")
        Call<SignupCallback> info(@Query("id") int id);

        @GET("class/self/list")
        Call<SourceCallback> list(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                                  @Query("type") String type);
    }

    private final Api api = ApiClient.create(Api.class);

    public SelfClassPresenter(SelfClassView view) {
        super(view);
    }

    public void getClassInfo(int id) {
        request(api.info(id), data -> view.showSignupInfo(data), msg -> view.showError(msg));
    }

    /** @param type a question type name, null for all */
    public void getSelfClassList(int pageIndex, int pageSize, String type) {
        request(api.list(pageIndex, pageSize, type), data -> view.showSources(data), msg -> view.showError(msg));
    }

    public void getConsultInfo(String source) {
        consult(source);
    }
}
