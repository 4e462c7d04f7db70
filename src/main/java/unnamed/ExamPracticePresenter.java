package unnamed;

import com.client.ytkorean.library_base.module.BaseData;
import com.raltavio.client.module.exam.ExamQuestionListBean;
import com.raltavio.client.module.exam.ExamQuestionSingleListBean;
import com.raltavio.client.module.exam.UploadExamBackBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Loads a paper's questions or a page of error (type 1) or favourite (type 0) questions of one
 * question type, toggles a favourite and records a wrong answer.
 */
public class ExamPracticePresenter extends BasePresenter<ExamPracticeView> {
    interface Api {
        @GET("exam/questions")
        Call<ExamQuestionListBean> questions(@Query("examId") int examId);

        @GET("exam/practice")
        Call<ExamQuestionSingleListBean> practice(@Query("questionType") int questionType,
                                                  @Query("type") int type, @Query("page") int page);

        @FormUrlEncoded
        @POST("exam/collect")
        Call<UploadExamBackBean> collect(@Field("questionId") int questionId);

        @FormUrlEncoded
        @POST("exam/recordError")
        Call<BaseData> recordError(@Field("questionId") int questionId);
    }

    private final Api api = ApiClient.create(Api.class);

    public ExamPracticePresenter(ExamPracticeView view) {
        super(view);
    }

    public void recordExam(int examId) {
        request(api.questions(examId), data -> view.onExamQuestionList(data), msg -> view.onError(msg));
    }

    public void recordPractice(int questionType, int type, int page) {
        request(api.practice(questionType, type, page), data -> view.onPracticeQuestionList(data),
                msg -> view.onError(msg));
    }

    public void collectQuestion(int questionId) {
        request(api.collect(questionId), data -> view.onCollectResult(data), msg -> view.onError(msg));
    }

    public void recordError(int questionId) {
        request(api.recordError(questionId), data -> view.onBaseDataResult(data), msg -> view.onError(msg));
    }
}
