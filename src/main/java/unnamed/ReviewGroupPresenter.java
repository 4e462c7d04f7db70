/*
 * Requests the review screens' data and hands each answer to the ReviewGroupView. getReviewGroups
 * and loadGroupWords first tell the view, by a tag, which load started, before the request goes
 * out; getGroupList and toggleCollect send no such notice. Loads report failure through showError,
 * and the collect flip reports through showHint.
 */
package unnamed;

import com.raltavio.client.module.practice.LexiconUpdateBean;
import com.raltavio.client.module.review.ReviewGroupBean;
import com.raltavio.client.module.unit.GroupListBean;
import com.raltavio.client.module.word.DetailWordListBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Review: the units due for review, the groups of a unit, a group's words, and collect.
 */
public class ReviewGroupPresenter extends BasePresenter<ReviewGroupView> {
    interface Api {
        @GET("review/groups")
        Call<ReviewGroupBean> reviewGroups(@Query("lexiconId") int lexiconId);

        @GET("study/groupList")
        Call<GroupListBean> groupList(@Query("lessonId") int lessonId);

        /**
         * Group words and collect send the caller's token as a "token" header; the other two
         * endpoints send none here.
         */
        @GET("study/groupWords")
        Call<DetailWordListBean> groupWords(@Query("groupId") int groupId, @Header("token") String token);

        @POST("word/collect")
        Call<LexiconUpdateBean> collect(@Query("wordId") int wordId, @Header("token") String token);
    }

    private final Api api = ApiClient.create(Api.class);

    public ReviewGroupPresenter(ReviewGroupView view) {
        super(view);
    }

    public void getReviewGroups(int lexiconId) {
        // The tag names the load, so the view can match this start to the answer that follows.
        view.showLoadStart("reviewGroups");
        request(api.reviewGroups(lexiconId), data -> view.showReviewGroups(data), msg -> view.showError(msg));
    }

    public void getGroupList(int unitId) {
        // The unit's id is sent as the lessonId query parameter of the same endpoint the group
        // list screen uses.
        request(api.groupList(unitId), data -> view.showGroupList(data), msg -> view.showError(msg));
    }

    public void loadGroupWords(int groupId, String token) {
        view.showLoadStart("groupWords");
        request(api.groupWords(groupId, token), data -> view.showWordDetail(data), msg -> view.showError(msg));
    }

    /** Flips the word's collect state in the lexicon being studied. */
    public void toggleCollect(int wordId, String token) {
        // The answer goes to showLexiconUpdate, and only a failure goes to showHint instead of
        // showError.
        request(api.collect(wordId, token), data -> view.showLexiconUpdate(data), msg -> view.showHint(msg));
    }
}
