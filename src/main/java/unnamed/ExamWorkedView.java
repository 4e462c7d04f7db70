package unnamed;

import com.raltavio.client.module.exam.ExamTypeBean;
import com.raltavio.client.module.exam.ExamWorkedList;

/**
 * The screen of the papers the user has taken, one tab per exam category.
 */
public interface ExamWorkedView {
    void showExamTypes(ExamTypeBean bean);

    void showWorkedList(ExamWorkedList list);

    void onError(String msg);
}
