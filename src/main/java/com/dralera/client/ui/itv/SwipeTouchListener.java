/*
 * Turns horizontal swipes on a poster item into paging of the adapter's itemOffset, and turns taps
 * into clicks. The press position and the dragging flag live in Ref objects shared with the code
 * that built the listener, so state set on ACTION_DOWN carries over to MOVE and UP. While a
 * gesture runs, the parent is asked not to intercept touches.
 */
package com.dralera.client.ui.itv;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.FloatRef;

public final class SwipeTouchListener implements View.OnTouchListener {
    public final FloatRef downX;
    public final BooleanRef dragging;
    public final int touchSlop;
    public final ItvPosterAdapter adapter;

    public SwipeTouchListener(FloatRef floatRef, BooleanRef booleanRef, int touchSlop, ItvPosterAdapter itvPosterAdapter) {
        this.downX = floatRef;
        this.dragging = booleanRef;
        this.touchSlop = touchSlop;
        this.adapter = itvPosterAdapter;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        FloatRef floatRef = this.downX;
        Intrinsics.checkNotNullParameter(floatRef, "$downX");
        BooleanRef booleanRef = this.dragging;
        Intrinsics.checkNotNullParameter(booleanRef, "$dragging");
        ItvPosterAdapter adapter = this.adapter;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        switch (event.getActionMasked()) {
            // ACTION_DOWN records the start x and resets dragging, so each gesture begins as a
            // tap.
            case 0:
                floatRef.element = event.getX();
                booleanRef.element = false;
                ViewParent parent = v.getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                    break;
                }
                break;
            case 1:
                if (booleanRef.element) {
                    // A swipe that ends left of its start moves forward by 1; any other drag moves
                    // back by 1.
                    int dir = event.getX() < floatRef.element ? 1 : -1;
                    // Paging applies only to the home TV layout with more than six items, and the
                    // offset ranges from 0 to size minus 6; for example, 10 items give offsets 0
                    // to 4.
                    if (adapter.isHomeTv && adapter.items.size() > 6) {
                        int maxOffset = Math.max(adapter.items.size() - 6, 0);
                        // Swiping past either end wraps the offset around.
                        if (dir > 0 && adapter.itemOffset >= maxOffset) {
                            // At the last offset a forward swipe wraps to 0; with 10 items, offset
                            // 4 becomes 0.
                            maxOffset = 0;
                        } else if (dir >= 0 || adapter.itemOffset > 0) {
                            maxOffset = Math.min(Math.max(adapter.itemOffset + dir, 0), maxOffset);
                        }
                        adapter.itemOffset = maxOffset;
                        // Rebinds every row so the shifted offset shows.
                        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                    }
                } else {
                    // A release that never passed touchSlop counts as a tap.
                    v.performClick();
                }
                ViewParent parent2 = v.getParent();
                if (parent2 != null) {
                    parent2.requestDisallowInterceptTouchEvent(false);
                    break;
                }
                break;
            case 2:
                // Once the x distance exceeds touchSlop, the gesture stays a drag until the next
                // ACTION_DOWN.
                if (Math.abs(event.getX() - floatRef.element) > this.touchSlop) {
                    booleanRef.element = true;
                    break;
                }
                break;
            case 3:
                // ACTION_CANCEL releases the parent without paging or clicking.
                ViewParent parent3 = v.getParent();
                if (parent3 != null) {
                    parent3.requestDisallowInterceptTouchEvent(false);
                    break;
                }
                break;
        }
        // Every event is consumed.
        return true;
    }
}
