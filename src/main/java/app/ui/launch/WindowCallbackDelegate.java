/*
 * Wraps a window's existing Window.Callback to track whether the user is moving around by keys or
 * by touch. A key press whose code is in KeyFilters.keyCodes sets the shared static
 * KeyFilters.enabled to true. A touch-screen press sets it back to false. Every callback is passed
 * unchanged to the wrapped callback, and its return value comes back unchanged, so the wrapper
 * alters no behaviour and only updates the flag. Because the flag is updated before the event is
 * forwarded, handlers further down already see the new mode.
 */
package app.ui.launch;

import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import app.upgrade.KeyFilters;

public final class WindowCallbackDelegate implements Window.Callback {
    /**
     * Both fields hold the same callback; key and touch events go through this one and all other
     * callbacks through delegate, which makes no difference in behaviour.
     */
    public final Window.Callback keyEventTarget;
    public final Window.Callback delegate;

    public WindowCallbackDelegate(Window.Callback callback) {
        this.keyEventTarget = callback;
        this.delegate = callback;
    }

    public final boolean dispatchGenericMotionEvent(MotionEvent motionEvent) {
        return this.delegate.dispatchGenericMotionEvent(motionEvent);
    }

    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(keyEvent, "event");
        // A press of a navigation key switches to key navigation mode
        if (keyEvent.getAction() == 0 && KeyFilters.keyCodes.contains(keyEvent.getKeyCode())) {
            KeyFilters.enabled = true;
        }
        // The event is always forwarded, whether or not it changed the flag.
        return this.keyEventTarget.dispatchKeyEvent(keyEvent);
    }

    public final boolean dispatchKeyShortcutEvent(KeyEvent keyEvent) {
        return this.delegate.dispatchKeyShortcutEvent(keyEvent);
    }

    public final boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        return this.delegate.dispatchPopulateAccessibilityEvent(accessibilityEvent);
    }

    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(motionEvent, "event");
        // A touch-screen press leaves key navigation mode
        if (motionEvent.getActionMasked() == 0 && (motionEvent.getSource() & 0x1002) != 0) {
            KeyFilters.enabled = false;
        }
        return this.keyEventTarget.dispatchTouchEvent(motionEvent);
    }

    public final boolean dispatchTrackballEvent(MotionEvent motionEvent) {
        return this.delegate.dispatchTrackballEvent(motionEvent);
    }

    public final void onActionModeFinished(ActionMode actionMode) {
        this.delegate.onActionModeFinished(actionMode);
    }

    public final void onActionModeStarted(ActionMode actionMode) {
        this.delegate.onActionModeStarted(actionMode);
    }

    public final void onAttachedToWindow() {
        this.delegate.onAttachedToWindow();
    }

    public final void onContentChanged() {
        this.delegate.onContentChanged();
    }

    public final boolean onCreatePanelMenu(int i, Menu menu) {
        // Throws on a null menu before forwarding; the other menu and panel forwards do the same.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menu, "p1");
        return this.delegate.onCreatePanelMenu(i, menu);
    }

    public final View onCreatePanelView(int i) {
        return this.delegate.onCreatePanelView(i);
    }

    public final void onDetachedFromWindow() {
        this.delegate.onDetachedFromWindow();
    }

    public final boolean onMenuItemSelected(int i, MenuItem menuItem) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menuItem, "p1");
        return this.delegate.onMenuItemSelected(i, menuItem);
    }

    public final boolean onMenuOpened(int i, Menu menu) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menu, "p1");
        return this.delegate.onMenuOpened(i, menu);
    }

    public final void onPanelClosed(int i, Menu menu) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menu, "p1");
        this.delegate.onPanelClosed(i, menu);
    }

    public final boolean onPreparePanel(int i, View view, Menu menu) {
        // Only the menu is checked here; the view may be null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menu, "p2");
        return this.delegate.onPreparePanel(i, view, menu);
    }

    public final boolean onSearchRequested() {
        return this.delegate.onSearchRequested();
    }

    public final void onWindowAttributesChanged(WindowManager.LayoutParams layoutParams) {
        this.delegate.onWindowAttributesChanged(layoutParams);
    }

    public final void onWindowFocusChanged(boolean z) {
        this.delegate.onWindowFocusChanged(z);
    }

    public final ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return this.delegate.onWindowStartingActionMode(callback);
    }

    public final boolean onSearchRequested(SearchEvent searchEvent) {
        return this.delegate.onSearchRequested(searchEvent);
    }

    public final ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int i) {
        return this.delegate.onWindowStartingActionMode(callback, i);
    }
}
