package account;

import com.google.gson.Gson;
import com.huishi.auxc.assist.helperSharedPreferences;
import com.pelsatro.goddess.live.bean.User;
import com.pelsatro.goddess.publics.TVApplication;

import android.text.TextUtils;

/**
 * Stand-in (the class is missing from the tree): the legacy saved account. The saved user is JSON
 * under "user" and the device MAC under "mac" (helperSharedPreferences); the default user is the
 * device account, its id the MAC without colons.
 */
public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public User getUser() {
        String json = helperSharedPreferences.getString("user", TVApplication.getContext());
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, User.class);
    }

    public static User getDefaultUser() {
        User user = new User();
        String mac = getMacAddress();
        user.setUserID(mac == null ? "" : mac.replace(":", "").toUpperCase(java.util.Locale.ENGLISH));
        user.setPassword("");
        return user;
    }

    public static String getMacAddress() {
        String mac = helperSharedPreferences.getString("mac", TVApplication.getContext());
        return TextUtils.isEmpty(mac) ? null : mac;
    }
}
