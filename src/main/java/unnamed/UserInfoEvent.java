package unnamed;

import com.raltavio.client.module.user.UserDetailBean;

/**
 * The user has signed in; carries the user's details.
 */
public class UserInfoEvent {
    private final UserDetailBean userInfo;

    public UserInfoEvent(UserDetailBean userInfo) {
        this.userInfo = userInfo;
    }

    public UserDetailBean getUserInfo() {
        return userInfo;
    }
}
