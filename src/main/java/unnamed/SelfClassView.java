package unnamed;

/**
 * The self-study class screen.
 */
public interface SelfClassView {
    /** A page of the class's videos. */
    void showSources(SourceCallback sources);

    /** The class's sign-up offer. */
    void showSignupInfo(SignupCallback callback);

    void showError(String error);
}
