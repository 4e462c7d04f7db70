package unnamed;

import com.raltavio.client.module.course.PayCourseListBean;

/**
 * A list of courses, page by page.
 */
public interface PayCourseListView extends BaseView {
    /** A page of courses; null when it could not be had. */
    void onCoursesLoaded(PayCourseListBean courses);
}
