package app.upgrade;

import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * Logs each touch on a challenge tile: case 8 of the merged touch listener
 * app.playback.InteractionTouchListener, split out for HumanVerificationDialog until that class
 * joins the build.
 */
public final class HvTouchLogger implements View.OnTouchListener {
    public final List interactions;

    public HvTouchLogger(List list) {
        this.interactions = list;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        List list = this.interactions;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "$interactions");
        // Only action down (0) adds an entry, stamped with the current time. The event is
        // not consumed.
        if (motionEvent.getAction() == 0) {
            list.add(new HumanVerificationInteraction(System.currentTimeMillis(), "touch"));
        }
        return false;
    }
}
