package unnamed;

/**
 * The permission manager screen; it asks the server nothing.
 */
public interface PermissionView {
}
