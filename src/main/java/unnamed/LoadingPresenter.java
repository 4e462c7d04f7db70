package unnamed;

/**
 * The presenter of the plan-loading screen, which asks nothing of the server.
 */
public class LoadingPresenter extends BasePresenter<LoadingView> {
    public LoadingPresenter(LoadingView view) {
        super(view);
    }
}
