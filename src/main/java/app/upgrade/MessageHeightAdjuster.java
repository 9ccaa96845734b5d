/*
 * A one-shot pre-draw hook that enlarges an AlertDialog's message view so that the whole dialog
 * grows by a height factor.
 */
package app.upgrade;

import kotlin.math.MathKt;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public final class MessageHeightAdjuster implements ViewTreeObserver.OnPreDrawListener {
    public final View decorView;
    public final int gravity;
    public final androidx.appcompat.app.AlertDialog dialog;
    public final float heightScale;

    @Override
    public final boolean onPreDraw() {
        // The listener is removed first, so it runs only on the first pre-draw after registration.
        this.decorView.getViewTreeObserver().removeOnPreDrawListener(this);
        TextView msgView = (TextView) this.dialog.findViewById(android.R.id.message);
        if (msgView == null) {
            return true;
        }
        float currentHeight = this.decorView.getHeight();
        // Example: scale 1.5 with a 400 px decor view gives 200 px extra, so a 100 px message gets
        // a 300 px minimum height.
        int extra = MathKt.roundToInt((this.heightScale - 1.0f) * currentHeight);
        int msgHeight = msgView.getHeight();
        msgView.setMinHeight(msgHeight + extra);
        msgView.setGravity(this.gravity | 16);
        // Returning false cancels this frame, so the next pass draws with the new size; the early
        // true lets drawing continue unchanged.
        return false;
    }

    public MessageHeightAdjuster(View view, androidx.appcompat.app.AlertDialog dialog, float heightScale, int gravity) {
        this.decorView = view;
        this.dialog = dialog;
        this.heightScale = heightScale;
        this.gravity = gravity;
    }
}
