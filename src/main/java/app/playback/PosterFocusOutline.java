package app.playback;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

/**
 * A poster row of PosterAdapter draws a white rounded outline on its thumbnail while it has the
 * focus. Case 0 of the R8-merged FocusStyleListener2, moved out (that class stays out: its case 9
 * and default are material's package-private end-icon delegates).
 */
public final class PosterFocusOutline implements View.OnFocusChangeListener {
    public final PosterViewHolder holder;

    public PosterFocusOutline(PosterViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        ImageView thumbnail = holder.thumbnail;
        GradientDrawable drawable = null;
        if (hasFocus) {
            // A 10 dp corner and a 2 dp opaque white stroke over a transparent fill.
            float density = thumbnail.getResources().getDisplayMetrics().density;
            drawable = new GradientDrawable();
            drawable.setCornerRadius(10 * density);
            drawable.setColor(0);
            drawable.setStroke((int) (2 * density), -1);
        }
        thumbnail.setForeground(drawable);
    }
}
