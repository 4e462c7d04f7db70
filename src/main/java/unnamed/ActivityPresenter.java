package unnamed;

/**
 * The presenter of the bare module screen; it asks nothing of the server.
 */
public class ActivityPresenter extends BasePresenter<ActivityView> {
    public ActivityPresenter(ActivityView view) {
        super(view);
    }
}
