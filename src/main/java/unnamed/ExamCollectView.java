package unnamed;

import com.raltavio.client.module.exam.CollectListBean;

/**
 * The favourites screen: question types with their counts.
 */
public interface ExamCollectView {
    void onCollectListLoaded(CollectListBean examList);

    void onError(String msg);
}
