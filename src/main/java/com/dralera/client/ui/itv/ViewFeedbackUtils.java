package com.dralera.client.ui.itv;

import android.view.View;

import account.PressTouchListener;

public abstract class ViewFeedbackUtils {
    /**
     * This replaces any touch listener already set on the view.
     */
    public static final void applyPressFeedback(View view) {
        view.setOnTouchListener(new PressTouchListener(1));
    }
}
