package unnamed;

/**
 * The permission manager screen's presenter; the screen makes no request.
 */
public class PermissionPresenter extends BasePresenter<PermissionView> {
    public PermissionPresenter(PermissionView view) {
        super(view);
    }
}
