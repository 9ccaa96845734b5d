/*
 * Forwards each key event that no view consumed to the static AppBarLayout$BaseBehavior.v helper,
 * with the captured view and h_2 state, and always returns false so normal dispatch carries on.
 */
package app.ui.listeners;

import S1.h_2;

import android.view.KeyEvent;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout$BaseBehavior;

public final class AppBarUnhandledKeyListener implements View.OnUnhandledKeyEventListener {
    public final AppBarLayout$BaseBehavior behavior;
    public final View view;
    public final h_2 state;

    public AppBarUnhandledKeyListener(AppBarLayout$BaseBehavior baseBehavior, View view, h_2 appBar) {
        this.behavior = baseBehavior;
        this.view = view;
        this.state = appBar;
    }

    @Override
    public final boolean onUnhandledKeyEvent(View v, KeyEvent event) {
        // getClass() here only makes a null behavior throw before the static call, which does not
        // use the instance.
        this.behavior.getClass();
        AppBarLayout$BaseBehavior.v(event, this.view, this.state);
        return false;
    }
}
