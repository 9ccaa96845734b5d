/*
 * Handles touch events in one of several ways picked by kind. Kind 0 and every value above 2 pass
 * the event to static handlers. Kind 1 animates press feedback on the view itself, and kind 2
 * consumes every event. In kind 1, pressing down dims the view and rescales it around a base scale
 * stored as a Float tag under R.id.btn_close. Release or cancel restores full alpha and the
 * resting scale.
 */
package app.task;

import android.view.MotionEvent;
import android.view.View;

import com.dralera.client.R;
import com.dralera.client.ui.MainActivity;
import com.dralera.client.ui.me.MeFragment;

import app.ui.search.SearchPanel;

public final class FocusScaleTouchListener implements View.OnTouchListener {
    /**
     * Chooses the branch taken in onTouch. It is fixed at construction.
     */
    public final int kind;

    public FocusScaleTouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.kind) {
            case 0:
                return MeFragment.onCardTouch(view, event);
            case 1:
                {
                    int actionMasked = event.getActionMasked();
                    Float baseScale = null;
                    float focusFactor = 1.0f;
                    // 0 is ACTION_DOWN and is handled by the else branch. This branch handles 1
                    // (ACTION_UP) and 3 (ACTION_CANCEL). A move or any other action changes
                    // nothing but still returns false.
                    if (actionMasked != 0) {
                        if (actionMasked == 1 || actionMasked == 3) {
                            view.animate().cancel();
                            view.setAlpha(1.0f);
                            // A Float tag under R.id.btn_close supplies the base scale; without
                            // one it is 1.
                            Object tag = view.getTag(R.id.btn_close);
                            if (tag instanceof Float) {
                                baseScale = (Float) tag;
                            }
                            float scale = baseScale != null ? baseScale.floatValue() : 1.0f;
                            // The resting scale is 10% larger while the view is focused. For
                            // example, base 1.2 gives 1.32 when focused and 1.2 when not.
                            if (view.isFocused()) {
                                focusFactor = 1.1f;
                            }
                            view.animate().scaleX(scale * focusFactor).scaleY(scale * focusFactor).setDuration(80L).start();
                        }
                    } else {
                        Object tag = view.getTag(R.id.btn_close);
                        if (tag instanceof Float) {
                            baseScale = (Float) tag;
                        }
                        // focusFactor is still 1 at this point, so a missing tag again means a
                        // base scale of 1.
                        float scale = baseScale != null ? baseScale.floatValue() : focusFactor;
                        view.animate().cancel();
                        view.setAlpha(0.82f);
                        // Over 60 ms, a focused view grows to 106% of its base scale and an
                        // unfocused view shrinks to 96%. With base 1.0 that is 1.06 or 0.96.
                        view.animate().scaleX(scale * (view.isFocused() ? 1.06f : 0.96f))
                                .scaleY(scale * (view.isFocused() ? 1.06f : 0.96f)).setDuration(60L).start();
                    }
                    // Returning false leaves the event unconsumed, so the view's own click and
                    // focus handling still receive it.
                    return false;
                }
            case 2:
                {
                    int layoutId = SearchPanel.LAYOUT_ID;
                    // Returns true for every event, which consumes it without any visual change.
                    return true;
                }
            default:
                return MainActivity.onNavTouch(view, event);
        }
    }
}
