package com.dralera.client.ui.vod;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import kotlin.jvm.functions.Function1;

/**
 * `LinearLayout` that takes over strongly-horizontal drag gestures from its children.
 *
 * Touches are handled as follows:
 *  - `ACTION_DOWN`: starts watching for a drag and forwards the event, so a tap with no drag
 *    reaches the children as usual.
 *  - `ACTION_MOVE`: while still deciding, if the pointer has moved far enough and mostly
 *    horizontally, sends `ACTION_CANCEL` to the children (so they don't also treat it as a click)
 *    and starts consuming this gesture (no further events reach the children).
 *  - `ACTION_UP` / `ACTION_CANCEL`: ends tracking; once a drag has been consumed, the release does
 *    not reach the children at all, otherwise behaves like a plain `LinearLayout`.
 */
public final class HorizontalSwipeLinearLayout extends LinearLayout {

    /**
     * Invoked once when a strongly-horizontal drag has just started, with the movement direction:
     * 1 = right, -1 = left.
     */
    public Function1 onHorizontalSwipe;

    public HorizontalSwipeLinearLayout(Context context) {
        this(context, null);
    }

    public HorizontalSwipeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 48 dp converted to pixels; at density 2.0 a drag must cover at least 96 px horizontally
     * before it counts as a swipe.
     */
    public final float swipeSlop = getResources().getDisplayMetrics().density * 48.0F;
    public boolean tracking;
    public boolean swiping;
    public float downX;
    public float downY;

    public final Function1 getOnHorizontalSwipe() {
        return onHorizontalSwipe;
    }

    public final void setOnHorizontalSwipe(Function1 onHorizontalSwipe) {
        this.onHorizontalSwipe = onHorizontalSwipe;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                tracking = true;
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking && !swiping) {
                    float dx = ev.getX() - downX;
                    float dy = ev.getY() - downY;
                    // Horizontal travel must be more than twice the vertical. With a slop of 96
                    // px, dx=100 and dy=40 starts a swipe, but dx=100 and dy=50 does not (100 >
                    // 100 is false), so the children keep the gesture.
                    if (Math.abs(dx) >= swipeSlop && Math.abs(dx) > Math.abs(dy) * 2) {
                        swiping = true;
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        // This goes to super rather than this method. Otherwise the cancel would
                        // hit the ACTION_CANCEL branch here and clear swiping straight away.
                        super.dispatchTouchEvent(cancel);
                        // The copy from obtain is ours to recycle; ev itself stays owned by the
                        // caller.
                        cancel.recycle();
                        Function1 listener = onHorizontalSwipe;
                        if (listener != null) {
                            // dx is never 0 here because |dx| is at least the slop.
                            listener.invoke(dx > 0.0F ? 1 : -1);
                        }
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Read before the reset so a release that ends a swipe is still swallowed.
                boolean wasSwiping = swiping;
                tracking = false;
                swiping = false;
                if (wasSwiping) {
                    return true;
                }
                break;
            }
            default:
                break;
        }
        // Once swiping, every later event is swallowed, including extra pointers that go through
        // the default branch.
        if (swiping) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
