/*
 * Forwards each focus change to CorexHomeActivity.onImageFocusChanged with the stored target view,
 * the view that changed and its focus state; kind 0 and every other kind take this same path.
 */
package com.dralera.client.ui.itv;

import android.view.View;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;
    public final View focusTarget;

    public FocusChangeListener(View view, int kind) {
        this.kind = kind;
        this.focusTarget = view;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
            default:
                CorexHomeActivity.onImageFocusChanged(this.focusTarget, view, hasFocus);
                return;
        }
    }
}
