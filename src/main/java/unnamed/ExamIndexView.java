package unnamed;

import com.raltavio.client.module.exam.ExamListBean;
import com.raltavio.client.module.exam.ExamTypeBean;

/**
 * The past-paper screens: the exam categories and the papers of one category.
 */
public interface ExamIndexView {
    void showExamTypes(ExamTypeBean data);

    void showExamList(ExamListBean data);

    void onError(String msg);
}
