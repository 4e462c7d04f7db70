package unnamed;

import com.raltavio.client.module.unit.GroupListBean;
import com.raltavio.client.module.unit.UnitListBean;

/**
 * The study list screens: units with their lessons, and the word groups of a lesson.
 */
public interface StudyListView {
    void onUnitListLoaded(UnitListBean data);

    /** The groups of a lesson, with the two positions given to loadGroupList. */
    void onGroupListLoaded(GroupListBean data, int groupId, int unitId);

    /** The groups could not be loaded. */
    void onLoadFailed(String msg);

    /** The units could not be loaded. */
    void showToast(String msg);

    void stopRefresh();
}
