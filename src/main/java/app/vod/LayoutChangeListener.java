/*
 * Layout-change listener whose behaviour depends on mode. Mode 0 treats target as a WidthAdjuster
 * and reapplies the width with value; any other mode forwards the whole callback to a
 * KtvPlayerActivity target.
 */
package app.vod;

import android.view.View;

import app.ui.WidthAdjuster;
import com.dralera.client.ui.ktv.KtvPlayerActivity;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {

    public final int mode;
    public final Object target;
    public final float value;

    /**
     * target must match mode, or the cast in onLayoutChange throws ClassCastException.
     */
    public LayoutChangeListener(Object target, float value, int mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (mode) {
            case 0:
                WidthAdjuster adjuster = (WidthAdjuster) target;

                int width = right - left;

                // Zero or negative widths are skipped, so lastWidth keeps the last positive width.
                if (width > 0) {
                    adjuster.lastWidth = (width);
                    WidthAdjuster.applyWidth(view, width, value);
                }
                break;
            default:
                KtvPlayerActivity.onLayoutChanged(
                        (KtvPlayerActivity) target, value, view,
                        left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                break;
        }
    }
}
