/*
 * Handles touches on dialog and screen buttons, with kind choosing the behaviour. Kinds 1 and the
 * default consume the event: they track the pressed state, click on a release inside the view, and
 * run every callback in the list on each event. Kind 2 runs the callbacks and lets the event
 * continue, and kind 8 records a timed touch entry on each press. The other kinds forward the
 * list, view and event to a static handler on the player, Corex home, iTV home or main activity.
 */
package app.playback;

import android.view.MotionEvent;
import android.view.View;

import app.upgrade.HumanVerificationInteraction;

import com.dralera.client.ui.MainActivity;
import com.dralera.client.ui.itv.CorexHomeActivity;
import com.dralera.client.ui.itv.ItvHomeActivity;
import com.dralera.client.ui.live.PlayerActivity;

import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function0;

public final class InteractionTouchListener implements View.OnTouchListener {
    public final int kind;
    /**
     * Holds Function0 callbacks for kinds 1, 2 and the default, and HumanVerificationInteraction
     * entries for kind 8, so the element type must match the kind.
     */
    public final List interactions;

    public InteractionTouchListener(List list, int i) {
        this.kind = i;
        this.interactions = list;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                return PlayerActivity.handleExitConfirmTouch(this.interactions, view, motionEvent);
            case 1:
                // Returning true below stops the view's own onTouchEvent from running, so pressed
                // state and clicking are handled here by hand.
                int actionMasked = motionEvent.getActionMasked();
                if (actionMasked != 0) {
                    if (actionMasked != 1) {
                        // Action 3 is ACTION_CANCEL, which clears the pressed state without a
                        // click.
                        if (actionMasked == 3) {
                            view.setPressed(false);
                        }
                    } else {
                        view.setPressed(false);
                        float width = (float) view.getWidth();
                        float x = motionEvent.getX();
                        // Bounds are inclusive, so a release at x = 0 or x = width still clicks.
                        // With a 200 px wide view, a release at x = 210 only clears the pressed
                        // state.
                        if (0.0f <= x && x <= width) {
                            float height = (float) view.getHeight();
                            float y = motionEvent.getY();
                            if (0.0f <= y && y <= height) {
                                view.performClick();
                            }
                        }
                    }
                } else {
                    view.setPressed(true);
                }
                // Callbacks run on every event, moves included, not just on press or release.
                Iterator it = this.interactions.iterator();
                while (it.hasNext()) {
                    ((Function0) it.next()).invoke();
                }
                return true;
            case 2:
                Iterator it2 = this.interactions.iterator();
                while (it2.hasNext()) {
                    ((Function0) it2.next()).invoke();
                }
                // Returning false lets the view handle the touch normally after the callbacks run.
                return false;
            case 3:
                return CorexHomeActivity.onExitButtonTouch(this.interactions, view, motionEvent);
            case 4:
                return ItvHomeActivity.onGeoDialogButtonTouch(this.interactions, view, motionEvent);
            case 5:
                return ItvHomeActivity.onExitButtonTouch(this.interactions, view, motionEvent);
            case 6:
                return MainActivity.onExitConfirmTouch(this.interactions, view, motionEvent);
            case 7:
                return MainActivity.handleGeoDialogTouch(this.interactions, view, motionEvent);
            case 8:
                List list = this.interactions;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "$interactions");
                // Only ACTION_DOWN is recorded, stamped with wall-clock milliseconds. The list
                // must accept add, or the call throws.
                if (motionEvent.getAction() == 0) {
                    list.add(new HumanVerificationInteraction(System.currentTimeMillis(), "touch"));
                }
                return false;
            default:
                Iterable iterable = (Iterable) this.interactions;
                // The default kind rejects a null list first, then behaves the same as kind 1.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iterable, "$refreshers");
                int actionMasked2 = motionEvent.getActionMasked();
                if (actionMasked2 != 0) {
                    if (actionMasked2 != 1) {
                        if (actionMasked2 == 3) {
                            view.setPressed(false);
                        }
                    } else {
                        view.setPressed(false);
                        float width2 = (float) view.getWidth();
                        float x2 = motionEvent.getX();
                        if (0.0f <= x2 && x2 <= width2) {
                            float height2 = (float) view.getHeight();
                            float y2 = motionEvent.getY();
                            if (0.0f <= y2 && y2 <= height2) {
                                view.performClick();
                            }
                        }
                    }
                } else {
                    view.setPressed(true);
                }
                Iterator it3 = iterable.iterator();
                while (it3.hasNext()) {
                    Function0 refresher = (Function0) it3.next();
                    refresher.invoke();
                }
                return true;
        }
    }
}
