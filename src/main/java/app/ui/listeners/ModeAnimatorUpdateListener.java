/*
 * Applies each ValueAnimator frame in one of three ways chosen by kind. Kind 0 passes the Integer
 * value, with a CoordinatorLayout parent and an h_2 child, to the app bar behaviour. Kind 1 turns
 * a Float into two alphas for two views. Any other kind gives the animated fraction and both views
 * to a y2.e_2.
 */
package app.ui.listeners;

import S1.h_2;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout$BaseBehavior;

import m2.q_2;

public final class ModeAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final View secondView;
    public final View firstView;
    public final Object data;

    /**
     * The arguments come in data, first, second order, and the views must match their kind's
     * casts; for kind 0, first must be a CoordinatorLayout and second an h_2.
     */
    public ModeAnimatorUpdateListener(Object data, View firstView, View secondView, int switchingKind) {
        this.kind = switchingKind;
        this.data = data;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 0:
                int targetOffset = ((Integer) animation.getAnimatedValue()).intValue();
                CoordinatorLayout parent = (CoordinatorLayout) firstView;
                h_2 child = (h_2) secondView;
                ((AppBarLayout$BaseBehavior) data).B(parent, child, targetOffset);
                return;
            case 1:
                float value = ((Float) animation.getAnimatedValue()).floatValue();
                // alphas is the two-slot buffer made by the ActionMenuView constructor; q_2.a
                // receives the value and the buffer, then slot 0 sets the first view's alpha and
                // slot 1 the second's.
                float[] alphas = (float[]) data;
                q_2.a(value, alphas);
                View view = firstView;
                // Either view may be null and is then skipped.
                if (view != null) {
                    view.setAlpha(alphas[0]);
                }
                View view2 = secondView;
                if (view2 != null) {
                    view2.setAlpha(alphas[1]);
                }
                return;
            default:
                // The default kind uses the interpolated fraction from 0 to 1 rather than the
                // animated value.
                float fraction = animation.getAnimatedFraction();
                ((y2.e_2) data).c(firstView, secondView, fraction);
                return;
        }
    }

    /**
     * Fixes kind 1 and allocates the two-element array that the kind-1 branch casts data to.
     */
    public ModeAnimatorUpdateListener(ActionMenuView actionMenuView, ActionMenuView actionMenuView2) {
        kind = 1;
        this.firstView = actionMenuView;
        this.secondView = actionMenuView2;
        this.data = new float[2];
    }
}
