package unnamed;

import com.client.ytkorean.library_base.module.BaseData;
import com.raltavio.client.module.exam.ExamQuestionListBean;
import com.raltavio.client.module.exam.ExamQuestionSingleListBean;
import com.raltavio.client.module.exam.UploadExamBackBean;

/**
 * The practice screen: a paper's questions, a page of error or favourite questions, the collect
 * toggle and the recorded error.
 */
public interface ExamPracticeView {
    void onExamQuestionList(ExamQuestionListBean examQuestionListBean);

    void onPracticeQuestionList(ExamQuestionSingleListBean questionSingleListBean);

    void onCollectResult(UploadExamBackBean uploadExamBackBean);

    void onBaseDataResult(BaseData baseData);

    void onComplete();

    void onError(String error);
}
