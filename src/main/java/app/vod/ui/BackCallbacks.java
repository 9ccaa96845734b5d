/*
 * Registers back-gesture callbacks on an Android OnBackInvokedDispatcher at one of two platform
 * priorities, so callers pick the ordering without naming the constants themselves.
 */
package app.vod.ui;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class BackCallbacks {
    public static void registerDefaultBackCallback(
            OnBackInvokedDispatcher dispatcher,
            OnBackInvokedCallback callback
    ) {
        dispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                callback
        );
    }

    /**
     * Overlay priority runs ahead of callbacks registered at the default priority, so use this for
     * panels that must take back first.
     */
    public static void registerPriorityBackCallback(
            OnBackInvokedDispatcher dispatcher,
            OnBackInvokedCallback callback
    ) {
        dispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_OVERLAY,
                callback
        );
    }
}
