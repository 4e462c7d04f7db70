package unnamed;

/**
 * The user logged out (or the account was cancelled); screens that need a login close.
 */
public class LogoutEvent {
}
