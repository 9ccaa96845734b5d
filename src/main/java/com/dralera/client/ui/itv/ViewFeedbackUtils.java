/*
 * Replaces the view's touch listener with a TouchFeedbackListener of kind 1 to give press
 * feedback.
 */
package com.dralera.client.ui.itv;

import android.view.View;

public abstract class ViewFeedbackUtils {
    public static final void applyPressFeedback(View view) {
        view.setOnTouchListener(new app.account.TouchFeedbackListener(1));
    }
}
