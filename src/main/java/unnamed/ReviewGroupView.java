package unnamed;

import com.raltavio.client.module.practice.LexiconUpdateBean;
import com.raltavio.client.module.review.ReviewGroupBean;
import com.raltavio.client.module.unit.GroupListBean;
import com.raltavio.client.module.word.DetailWordListBean;

/**
 * The review screens (units, groups, a group's words), told what the server answered.
 */
public interface ReviewGroupView {
    /** A load has started; tag names it. */
    void showLoadStart(String tag);

    /** The units of the lexicon that can be reviewed. */
    void showReviewGroups(ReviewGroupBean bean);

    /** The groups of a unit. */
    void showGroupList(GroupListBean bean);

    /** The words of a group. */
    void showWordDetail(DetailWordListBean bean);

    /** A word's collect state was flipped: the user's progress in the lexicon afterwards. */
    void showLexiconUpdate(LexiconUpdateBean bean);

    /** A list could not be loaded. */
    void showError(String msg);

    /** A collect change was refused or did not reach the server. */
    void showHint(String message);

    /** A note for the user. */
    void showMessage(String msg);
}
