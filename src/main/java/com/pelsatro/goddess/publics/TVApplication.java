package com.pelsatro.goddess.publics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.pelsatro.goddess.live.bean.UserBean;

import usercenter.UserManager;

/**
 * Stand-in for the Application of the legacy "HS" line (the class is missing from the tree), written
 * from its callers with only the members they use. The legacy line is a separate app: its screens
 * and services reach the process through these statics.
 */
public class TVApplication extends Application {
    private static TVApplication instance;
    /** Whether download and network errors are shown to the user (HSLoginActivity). */
    public static boolean showErrors = true;
    private static int resumedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static TVApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static Resources getAppResources() {
        return instance.getResources();
    }

    /** A legacy screen went to the background. */
    public static void onActivityPause(Activity activity) {
        if (resumedActivities > 0) {
            resumedActivities--;
        }
    }

    /** A legacy screen came to the foreground. */
    public static void onActivityResume(Activity activity) {
        resumedActivities++;
    }

    /** The user data of the signed-in account, for the screens after sign-in. */
    public static void setUserBean(UserBean userBean) {
        UserManager.getInstance().setUserBean(userBean);
    }
}
