package unnamed;

/**
 * The presenter of the bare BActivity screen, which asks nothing of the server.
 */
public class BActivityPresenter extends BasePresenter<BaseView> {
    public BActivityPresenter(BaseView view) {
        super(view);
    }
}
