package unnamed;

/**
 * The review result screen's presenter; the screen shows what it was opened with.
 */
public class ReviewFinishPresenter extends BasePresenter<ReviewFinishView> {
    public ReviewFinishPresenter(ReviewFinishView view) {
        super(view);
    }
}
