/*
 * Routes ValueAnimator frames by kind. Kind 0 passes the Float value to u2.g_2.m on the given
 * drawable, and on the h_2 layout's F drawable when that is also a u2.g_2. Kind 1 sets a truncated
 * integer alpha on the drawable. Any other kind forwards the arg View to a Z_2 listener.
 */
package app.ui.listeners;

import R.q0_2;

import S1.h_2;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.app.Z_2;

import java.util.Iterator;

public final class SwitchingAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;
    public final Object arg;

    /**
     * The arguments come as target, kind, payload. For kinds 0 and 1 the target must be an h_2 and
     * the payload a u2.g_2; for other kinds they must be a Z_2 and a View.
     */
    public SwitchingAnimatorUpdateListener(Object target, int switchingKind, Object payload) {
        this.kind = switchingKind;
        this.target = target;
        this.arg = payload;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 0:
                h_2 layout = (h_2) target;
                // getClass() only makes a null target throw before the frame is applied.
                layout.getClass();
                float scale = ((Float) animation.getAnimatedValue()).floatValue();
                ((u2.g_2) this.arg).m(scale);
                Drawable drawable = layout.F;
                // F is changed only when it is a u2.g_2; other drawable types are left alone.
                if (drawable instanceof u2.g_2) {
                    ((u2.g_2) drawable).m(scale);
                }
                Iterator iterator = layout.B.iterator();
                if (iterator.hasNext()) {
                    A1.b_2.x(iterator.next());
                    throw null;
                }
                return;
            case 1:
                h_2 alphaLayout = (h_2) target;
                alphaLayout.getClass();
                // The Float is cut toward zero to an int, so 127.9 becomes 127 before setAlpha.
                int alpha = (int) ((Float) animation.getAnimatedValue()).floatValue();
                u2.g_2 shapeDrawable = (u2.g_2) this.arg;
                shapeDrawable.setAlpha(alpha);
                for (Object listener : alphaLayout.B) {
                    A1.b_2.x(listener);
                    ColorStateList tintList = shapeDrawable.b.c;
                    if (tintList != null) {
                        tintList.withAlpha(alpha).getDefaultColor();
                        throw null;
                    }
                }
                return;
            default:
                q0_2 updateTarget = (q0_2) target;
                // The second cast needs target to actually be a Z_2; any other q0_2 throws
                // ClassCastException.
                Z_2 viewUpdateListener = (Z_2) updateTarget;
                viewUpdateListener.onAnimationUpdate((View) this.arg);
                return;
        }
    }
}
