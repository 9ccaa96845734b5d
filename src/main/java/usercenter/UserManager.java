package usercenter;

import com.pelsatro.goddess.live.bean.UserBean;

/**
 * Stand-in (the class is missing from the tree): holds the legacy user data of this run, set after
 * sign-in (TVApplication.setUserBean), read by the settings pages.
 */
public class UserManager {
    private static final UserManager INSTANCE = new UserManager();
    private UserBean userBean;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }
}
