/*
 * Touch listener whose kind picks the behaviour. Kind 0 defers to MeFragment, kind 1 animates
 * press feedback itself, kind 2 swallows every touch, and any other kind defers to MainActivity.
 * Kind 1 reads a base scale stored as a Float tag on the view and multiplies it by a factor that
 * depends on focus. It returns false, so the view's own click handling still runs.
 */
package app.account;

import android.view.MotionEvent;
import android.view.View;

import com.dralera.client.ui.MainActivity;
import com.dralera.client.ui.me.MeFragment;

public final class TouchFeedbackListener implements View.OnTouchListener {
    public final int kind;

    public TouchFeedbackListener(int i) {
        this.kind = i;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                return MeFragment.onCardTouch(view, motionEvent);
            case 1:
                {
                    // Press feedback: dim and shrink on down, restore alpha and focus scale on up or cancel.
                    int actionMasked = motionEvent.getActionMasked();
                    Float baseScale = null;
                    float focusScale = 1.0F;
                    // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL; moves and
                    // any other action leave the view unchanged.
                    if (actionMasked != 0) {
                        if (actionMasked == 1 || actionMasked == 3) {
                            view.animate().cancel();
                            view.setAlpha(1.0F);
                            Object tag = view.getTag(2131362852);
                            if (tag instanceof Float) {
                                baseScale = (Float) tag;
                            }
                            // A missing or non-Float tag counts as a base scale of 1. For example,
                            // a tag of 1.2 on a focused view animates back to 1.2 * 1.1 = 1.32
                            // over 80 ms.
                            float scale = baseScale != null ? baseScale.floatValue() : 1.0F;
                            if (view.isFocused()) {
                                focusScale = 1.1F;
                            }
                            view.animate().scaleX(scale * focusScale).scaleY(scale * focusScale).setDuration(80L).start();
                        }
                    } else {
                        Object tag = view.getTag(2131362852);
                        if (tag instanceof Float) {
                            baseScale = (Float) tag;
                        }
                        // focusScale is still 1.0 here, so the fallback is 1. A focused view grows
                        // to scale * 1.06 and an unfocused one shrinks to scale * 0.96, which is
                        // 0.96 when there is no tag.
                        float scale = baseScale != null ? baseScale.floatValue() : focusScale;
                        // Cancelling the running animation first stops an unfinished release
                        // animation from overriding the press.
                        view.animate().cancel();
                        view.setAlpha(0.82F);
                        view.animate().scaleX(scale * (view.isFocused() ? 1.06F : 0.96F))
                                .scaleY(scale * (view.isFocused() ? 1.06F : 0.96F)).setDuration(60L).start();
                    }
                    return false;
                }
            case 2:
                // Returning true consumes the touch, so the view never sees it and produces no
                // click from it.
                return true;
            default:
                return MainActivity.handleTopActionsTouch(view, motionEvent);
        }
    }
}
