/*
 * Redraws a view's rounded border each time its focus changes, using a fixed color and a float
 * size passed to AppUtils.dpToPx.
 */
package app.sync;

import android.view.View;

import app.model.AppUtils;

public final class FocusBorderListener implements View.OnFocusChangeListener {
    public final int borderColor;
    public final float cornerRadiusDp;

    public FocusBorderListener(float f2, int i) {
        this.borderColor = i;
        this.cornerRadiusDp = f2;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        float f2 = this.cornerRadiusDp;
        int radius = AppUtils.dpToPx(f2, 8);
        // The border is only drawn while the view has focus.
        int stroke = z ? AppUtils.dpToPx(f2, 4) : 0;
        // A new drawable replaces the background on every focus change, overwriting any background
        // set elsewhere.
        view.setBackground(AppUtils.createBorderDrawable(this.borderColor, radius, stroke));
    }
}
