package app.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Keeps the activity that is in front (written from its callers' uses: the voice commands, the
 * phone remote and the playback actions act on it). The Application registers it once with
 * {@link #register(Application)}.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    private static volatile WeakReference<Activity> current;

    private static Application registered;

    private ActivityTracker() {
    }

    public static synchronized void register(Application application) {
        // Registers once for each Application object.
        if (registered == application) {
            return;
        }
        registered = application;
        application.registerActivityLifecycleCallbacks(INSTANCE);
    }

    /** The resumed activity, or null when none is in front. */
    public static Activity currentActivity() {
        WeakReference<Activity> ref = current;
        Activity activity = ref != null ? ref.get() : null;
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        WeakReference<Activity> ref = current;
        if (ref != null && ref.get() == activity) {
            current = null;
        }
    }
}
