/*
 * Server calls of a word group's study screen: the group's words, a word's status change,
 * collecting a word and submitting the group's practice. Status change and submit share one pair
 * of view callbacks, so the view gets a LexiconUpdateBean from either and cannot tell them apart
 * by callback; collect has its own pair. Every call goes through the base class's request, and
 * nothing is kept between calls.
 */
package unnamed;

import com.raltavio.client.module.netBody.SubmitPracticeBody;
import com.raltavio.client.module.netBody.UpdateWordStatusBody;
import com.raltavio.client.module.practice.LexiconUpdateBean;
import com.raltavio.client.module.word.DetailWordListBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Studies a word group: its words, the status of a word, collect, and the group's result.
 */
public class StudyWordDetailPresenter extends BasePresenter<StudyWordDetailView> {
    interface Api {
        @GET("study/groupWords")
        Call<DetailWordListBean> groupWords(@Query("groupId") int groupId, @Query("lexiconId") int lexiconId);

        @POST("study/updateWordStatus")
        Call<LexiconUpdateBean> updateWordStatus(@Body UpdateWordStatusBody body);

        @POST("study/submit")
        Call<LexiconUpdateBean> submit(@Body SubmitPracticeBody body);

        /**
         * A POST whose ids travel as query parameters, with no body.
         */
        @POST("word/collect")
        Call<LexiconUpdateBean> collect(@Query("wordId") int wordId, @Query("lexiconId") int lexiconId);
    }

    private final Api api = ApiClient.create(Api.class);

    public StudyWordDetailPresenter(StudyWordDetailView view) {
        super(view);
    }

    /** A group id of -1 asks for the group the user is at. */
    public void loadWordList(int groupId, int lexiconId) {
        request(api.groupWords(groupId, lexiconId), data -> view.onGetWordListSuccess(data),
                msg -> view.onGetWordListFail(msg));
    }

    /**
     * No collect state is kept here; each call sends the two ids and passes the reply on.
     */
    public void collectWord(int wordId, int lexiconId) {
        request(api.collect(wordId, lexiconId), data -> view.onCollectWordSuccess(data),
                msg -> view.onCollectWordFail(msg));
    }

    /**
     * Reported through the submit callbacks, the same pair as submitPractice.
     */
    public void updateWordStatus(UpdateWordStatusBody body) {
        request(api.updateWordStatus(body), data -> view.onSubmitPracticeSuccess(data),
                msg -> view.onSubmitPracticeFail(msg));
    }

    public void submitPractice(SubmitPracticeBody body) {
        request(api.submit(body), data -> view.onSubmitPracticeSuccess(data),
                msg -> view.onSubmitPracticeFail(msg));
    }
}
