/*
 * Runs work before each draw. Kind 0 calls p(0) on a CoordinatorLayout. Any other kind reads the
 * rotation of a q_2's view w and calls q() only when it differs from the cached p. For example, a
 * change from 0 to 90 triggers q() once. Returning true lets the draw proceed.
 */
package E;

import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import k2.q_2;

public final class PreDrawForwarder implements ViewTreeObserver.OnPreDrawListener {
    public final int kind;
    public final Object target;

    public PreDrawForwarder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onPreDraw() {
        switch (this.kind) {
            case 0:
                ((CoordinatorLayout) this.target).p(0);
                return true;
            default:
                q_2 source = (q_2) this.target;
                float rotation = source.w.getRotation();
                if (source.p != rotation) {
                    source.p = rotation;
                    source.q();
                }
                return true;
        }
    }
}
