package unnamed;

import com.raltavio.client.module.exam.ExamResultBean;

/**
 * The result of an uploaded paper.
 */
public interface ExamResultView {
    void showExamResult(ExamResultBean data);

    void onError(String msg);
}
