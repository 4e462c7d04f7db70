package unnamed;

import com.client.ytkorean.library_base.module.BaseDataT;

/**
 * The public class screen.
 */
public interface PublicClassView {
    /** A lesson with its video and its buy and share offers. */
    void showClassAction(PublicClassAction action);

    void showCourseList(CourseListData data);

    /** The live class is booked. */
    void onReserveSuccess(BaseDataT data);

    void showError(String msg);
}
