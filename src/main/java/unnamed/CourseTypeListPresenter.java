package unnamed;

/**
 * The presenter of the course type tabs screen, which asks nothing of the server itself.
 */
public class CourseTypeListPresenter extends BasePresenter<CourseTypeListView> {
    public CourseTypeListPresenter(CourseTypeListView view) {
        super(view);
    }
}
