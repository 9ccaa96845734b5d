/*
 * Animates a view as it gains or loses focus: a focused view scales to 1.1 over 100 ms and rises
 * to elevation 1, and an unfocused one returns to scale 1 and elevation 0.
 */
package com.dralera.client.ui.itv;

import android.os.Build;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/** Kind 1 (the default) of the R8-merged ui.itv.FocusChangeListener, moved out: a focused menu tile grows to 110 % and lifts. */
public final class TileScaleFocusListener implements View.OnFocusChangeListener {
    public final View focusTarget;

    public TileScaleFocusListener(View view) {
        this.focusTarget = view;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        View v = this.focusTarget;
        Intrinsics.checkNotNullParameter(v, "$focusTarget");
        // Cancelling first stops a half-run animation, so the new one starts from the current
        // scale.
        view.animate().cancel();
        float scale = hasFocus ? 1.1f : 1.0f;
        // A view already at the target scale is not animated again.
        if (view.getScaleX() != scale) {
            view.animate().scaleX(scale).scaleY(scale).setDuration(100L).withLayer().start();
        }
        // translationZ exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            view.setTranslationZ(hasFocus ? 1.0f : 0.0f);
            return;
        }
        return;
    }
}
