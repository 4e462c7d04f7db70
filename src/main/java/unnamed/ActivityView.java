package unnamed;

/**
 * The bare module screen (module_experience BActivity), which shows nothing from the server.
 */
public interface ActivityView {
}
