/*
 * A one-shot pre-draw hook that stretches the dialog message by a fraction of the window height
 * and centers its text vertically.
 */
package app.sync;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import kotlin.math.MathKt;

public final class PreDrawCenterListener implements ViewTreeObserver.OnPreDrawListener {
    public final View decorView;
    public final androidx.appcompat.app.AlertDialog dialog;
    public final float heightScale;
    public final int gravity;

    public PreDrawCenterListener(View decorView, androidx.appcompat.app.AlertDialog dialog, float heightScale, int gravity) {
        this.decorView = decorView;
        this.dialog = dialog;
        this.heightScale = heightScale;
        this.gravity = gravity;
    }

    @Override
    public final boolean onPreDraw() {
        View decorView = this.decorView;
        // Removing itself first makes this run only for the first frame.
        decorView.getViewTreeObserver().removeOnPreDrawListener(this);
        TextView textView = (TextView) this.dialog.findViewById(android.R.id.message);
        if (textView == null) {
            return true;
        }
        // Grow the message by the extra dialog height and center it vertically.
        float height = decorView.getHeight();
        int extraHeight = MathKt.roundToInt((this.heightScale - 1.0f) * height);
        textView.setMinHeight(textView.getHeight() + extraHeight);
        textView.setGravity(this.gravity | 0x10);
        // Returning false cancels this frame, so the next pass lays out with the new minimum
        // height. For example, a scale of 1.5 on a 400 px window adds 200 px.
        return false;
    }
}
