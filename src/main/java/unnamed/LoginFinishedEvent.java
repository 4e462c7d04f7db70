package unnamed;

/**
 * The user has signed in and the login screens are closed.
 */
public class LoginFinishedEvent {
}
