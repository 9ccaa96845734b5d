/*
 * Forwards a key event to one of several screen handlers, or runs a list of callbacks, chosen by
 * kind. Kinds 0 and 2 to 6 pass the shared list, view, key code and event to a static handler on
 * the player, Corex home, iTV home or main activity and return its answer. Kind 1 and the default
 * run every function in the list on each key-down and return false, so the view's normal key
 * handling still runs.
 */
package app.playback;

import android.view.KeyEvent;
import android.view.View;

import com.dralera.client.ui.MainActivity;
import com.dralera.client.ui.itv.CorexHomeActivity;
import com.dralera.client.ui.itv.ItvHomeActivity;
import com.dralera.client.ui.live.PlayerActivity;

import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function0;

public final class InteractionKeyListener implements View.OnKeyListener {
    public final int kind;
    /**
     * For kind 1 and the default, every element must be a Function0, or the cast in onKey throws.
     */
    public final List callbacks;

    public InteractionKeyListener(List list, int i) {
        this.kind = i;
        this.callbacks = list;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        switch (this.kind) {
            case 0:
                return PlayerActivity.handleExitConfirmKey(this.callbacks, view, i, keyEvent);
            case 1:
                // Action 0 is ACTION_DOWN, so callbacks run once per press and not again on
                // release.
                if (keyEvent.getAction() == 0) {
                    Iterator it = this.callbacks.iterator();
                    while (it.hasNext()) {
                        ((Function0) it.next()).invoke();
                    }
                }
                return false;
            case 2:
                return CorexHomeActivity.onExitButtonKeyRefresh(this.callbacks, view, i, keyEvent);
            case 3:
                return ItvHomeActivity.onGeoDialogButtonKey(this.callbacks, view, i, keyEvent);
            case 4:
                return ItvHomeActivity.onExitButtonKey(this.callbacks, view, i, keyEvent);
            case 5:
                return MainActivity.onExitConfirmKey(this.callbacks, view, i, keyEvent);
            case 6:
                return MainActivity.onGeoDialogKey(this.callbacks, view, i, keyEvent);
            default:
                Iterable iterable = (Iterable) this.callbacks;
                // The default kind rejects a null list before looking at the event.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iterable, "$refreshers");
                if (keyEvent.getAction() == 0) {
                    Iterator it2 = iterable.iterator();
                    while (it2.hasNext()) {
                        Function0 refresher = (Function0) it2.next();
                        refresher.invoke();
                    }
                }
                return false;
        }
    }
}
