/*
 * Tells single presses of the MENU key (code 82) from double presses, on the main thread.
 * handleKeyEvent filters events and tracks whether the key is held, and handleTap compares press
 * times against the system double-tap timeout. A delayed singleTapRunnable stands for a first
 * press that is still waiting for a possible second one.
 */
package app.playback;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import app.dispatch.FocusRunnable;
import kotlin.jvm.functions.Function0;

public final class MenuKeyHandler {
    public final Function0 canHandle;
    public final Function0 onDoubleTap;
    public final Function0 onSingleTap;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final FocusRunnable singleTapRunnable = new FocusRunnable(2, this);
    public Long lastTapTime;
    public boolean menuHeld;

    public MenuKeyHandler(Function0 canHandle, Function0 onSingleTap, Function0 onDoubleTap) {
        this.canHandle = canHandle;
        this.onSingleTap = onSingleTap;
        this.onDoubleTap = onDoubleTap;
    }

    public final boolean handleKeyEvent(KeyEvent event) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "event");
        if (event.getKeyCode() != 82) {
            // Any other key pressed while a tap is pending cancels the delayed task and runs it
            // now, so the single tap is not held back behind unrelated input. The event itself is
            // still returned unconsumed.
            if (event.getAction() == 0) {
                if (this.lastTapTime != null) {
                    this.handler.removeCallbacks(this.singleTapRunnable);
                    singleTapRunnable.run();
                }
            }
            return false;
        }
        // MENU is ignored only when canHandle says no and no tap or hold is in progress, so a
        // sequence already started is always finished.
        if (!((Boolean) this.canHandle.invoke()).booleanValue() && this.lastTapTime == null && !this.menuHeld) return false;
        int action = event.getAction();
        if (action != 0) {
            if (action == 1) {
                // A release counts as a tap only if no matching press was seen. After a normal
                // press, the tap already happened on key-down.
                if (!this.menuHeld) {
                    handleTap();
                }
                this.menuHeld = false;
            }
        } else if (event.getRepeatCount() == 0) {
            this.menuHeld = true;
            handleTap();
        }
        return true;
    }

    public final void handleTap() {
        long now = SystemClock.uptimeMillis();
        Long lastTap = this.lastTapTime;
        long doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
        this.handler.removeCallbacks(this.singleTapRunnable);
        // With a 300 ms timeout, presses at 1000 ms and 1200 ms differ by 200. The second press
        // therefore clears lastTapTime and fires onDoubleTap instead of scheduling another single
        // tap.
        if (lastTap != null && now - lastTap.longValue() <= doubleTapTimeout) {
            this.lastTapTime = null;
            this.onDoubleTap.invoke();
            return;
        }
        // An earlier press older than the timeout is delivered as a single tap at once, before
        // this press starts a new wait.
        if (lastTap != null) {
            singleTapRunnable.run();
        }
        this.lastTapTime = now;
        this.handler.postDelayed(this.singleTapRunnable, doubleTapTimeout);
    }
}
