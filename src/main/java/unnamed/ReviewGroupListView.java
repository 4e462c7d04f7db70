package unnamed;

import com.raltavio.client.module.unit.GroupListBean;
import com.raltavio.client.module.unit.UnitListBean;

/**
 * The groups of a unit for review, told what the server answered.
 */
public interface ReviewGroupListView {
    void showError(String msg);

    /** The units of the lexicon. */
    void showUnits(UnitListBean bean);

    /** The groups; currentPage and pageNum come back as they were asked. */
    void showGroups(GroupListBean bean, int currentPage, int pageNum);

    /** The unit has no groups. */
    void showEmptyHint(String msg);
}
