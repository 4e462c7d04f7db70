package unnamed;

/**
 * The feedback web page screen's presenter; the screen makes no request.
 */
public class FeedBackPresenter extends BasePresenter<FeedBackView> {
    public FeedBackPresenter(FeedBackView view) {
        super(view);
    }
}
