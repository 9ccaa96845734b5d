/*
 * Base class for per-child callbacks held by CoordinatorLayoutParams. Every hook is a no-op,
 * returns false, or reports full consumption, so a subclass overrides only what it needs.
 * CoordinatorLayoutParams attaches an instance with c(params) and calls f() on the one it
 * replaces.
 */
package E;

import android.graphics.Rect;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class CoordinatorBehavior {
    public CoordinatorBehavior() {
    }

    public boolean a(Rect rect, View child) {
        return false;
    }

    public boolean b(View child, View dependency) {
        return false;
    }

    public void c(CoordinatorLayoutParams params) {
    }

    public boolean d(CoordinatorLayout parent, View child, View dependency) {
        return false;
    }

    public void e(CoordinatorLayout parent, View child) {
    }

    public void f() {
    }

    public boolean g(CoordinatorLayout parent, View child, MotionEvent event) {
        return false;
    }

    public boolean h(CoordinatorLayout parent, View child, int direction) {
        return false;
    }

    public boolean i(CoordinatorLayout parent, View child, int widthSpec, int widthUsed, int heightSpec) {
        return false;
    }

    public boolean j(View child) {
        return false;
    }

    public void k(CoordinatorLayout parent, View child, View target, int dx, int dy, int[] consumed, int type) {
    }

    public void l(CoordinatorLayout parent, View child, int type, int dx, int dy, int[] consumed) {
        // Unlike k, which leaves consumed untouched, this default claims the whole offered delta.
        // consumed needs at least two slots and is added to, not overwritten: {3, 0} with dx 5 and
        // dy 2 becomes {8, 2}.
        consumed[0] = consumed[0] + dx;
        consumed[1] = consumed[1] + dy;
    }

    public boolean m(CoordinatorLayout parent, View child, Rect rect, boolean immediate) {
        return false;
    }

    public void n(View child, Parcelable state) {
    }

    public Parcelable o(View child) {
        // Returns the shared empty saved state rather than null.
        return View.BaseSavedState.EMPTY_STATE;
    }

    public boolean p(CoordinatorLayout parent, View child, View directTarget, View target, int axes, int type) {
        return false;
    }

    public void q(CoordinatorLayout parent, View child, View target, int type) {
    }

    public boolean r(CoordinatorLayout parent, View child, MotionEvent event) {
        return false;
    }

    /**
     * The int argument is ignored; this does the same as the no-argument constructor.
     */
    public CoordinatorBehavior(int unused) {
    }
}
