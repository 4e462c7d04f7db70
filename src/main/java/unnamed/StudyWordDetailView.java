package unnamed;

import com.raltavio.client.module.practice.LexiconUpdateBean;
import com.raltavio.client.module.word.DetailWordListBean;

/**
 * The word study screens: the words of a group, collect, and the lexicon progress after a word's
 * status changes or a group is submitted.
 */
public interface StudyWordDetailView extends BaseView {
    void onGetWordListSuccess(DetailWordListBean wordListBean);

    void onGetWordListFail(String msg);

    void onCollectWordSuccess(LexiconUpdateBean practiceBean);

    void onCollectWordFail(String msg);

    /** After updateWordStatus and after submitPractice. */
    void onSubmitPracticeSuccess(LexiconUpdateBean practiceBean);

    void onSubmitPracticeFail(String msg);

    /** Nothing to reload unless the screen says so. */
    @Override
    default void refreshData() {
    }
}
