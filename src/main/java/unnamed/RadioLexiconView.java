package unnamed;

import com.raltavio.client.module.user.UserDetailBean;

/**
 * The word radio's entry screen.
 */
public interface RadioLexiconView {
    /** The user's profile, or null when it could not be loaded. */
    void showUserDetail(UserDetailBean userDetailBean);
}
