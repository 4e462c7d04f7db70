package unnamed;

/**
 * The course type tabs screen; its pages load their own courses.
 */
public interface CourseTypeListView extends BaseView {
}
