/*
 * Routes each animation frame to one of two static ItvLoginActivity handlers, chosen once by kind
 * when the listener is built: kind 0 feeds the progress animation handler, and every other value
 * feeds the pulse handler.
 */
package app.auth.tasks;

import android.animation.ValueAnimator;

import com.dralera.client.ui.login.ItvLoginActivity;

public final class ItvAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final ItvLoginActivity a;

    public ItvAnimatorUpdateListener(ItvLoginActivity itvLoginActivity, int i) {
        this.kind = i;
        this.a = itvLoginActivity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                ItvLoginActivity.onProgressAnimationUpdate(this.a, valueAnimator);
                return;
            default:
                ItvLoginActivity.onPulseAnimationUpdate(this.a, valueAnimator);
                return;
        }
    }
}
