package unnamed;

import com.raltavio.client.module.exam.CollectListBean;

/**
 * The wrong-answers screen: question types with their counts.
 */
public interface ExamErrorView {
    void onErrorListLoaded(CollectListBean examList);

    void onError(String msg);
}
