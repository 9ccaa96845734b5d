/*
 * Repaints a view's background whenever its focus changes. The same color and the size
 * VodUtils.dp(radius, 8) are always used, while the third argument is VodUtils.dp(radius, 4) when
 * focused and 0 otherwise.
 */
package app.upgrade;

import android.view.View;

import app.api.model.VodUtils;

public final class FocusBorderListener implements View.OnFocusChangeListener {
    public final int $backgroundColor;
    public final float $radius;

    /**
     * The arguments come in float-then-int order, the reverse of the field declarations.
     */
    public FocusBorderListener(float f, int i) {
        this.$backgroundColor = i;
        this.$radius = f;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        int iDp = VodUtils.dp(this.$radius, 8);
        int iDp2 = 0;
        if (z) {
            iDp2 = VodUtils.dp(this.$radius, 4);
        }
        view.setBackground(VodUtils.createKeyDrawable(this.$backgroundColor, iDp, iDp2));
    }
}
