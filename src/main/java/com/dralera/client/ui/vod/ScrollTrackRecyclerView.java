package com.dralera.client.ui.vod;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

/**
 * `RecyclerView` that only shows its vertical scroll track (scrollbar) while it or something inside
 * it holds focus. It follows global focus changes itself, so nothing needs wiring from the layout;
 * use it like a normal `RecyclerView`.
 */
public final class ScrollTrackRecyclerView extends RecyclerView {

    public ScrollTrackRecyclerView(Context context) {
        this(context, null);
    }

    public ScrollTrackRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts hidden; attaching sets the real state.
        setVerticalScrollBarEnabled(false);
        // Stored once so the same listener instance is removed on detach; a fresh method reference
        // would not match the registered one.
        focusListener = this::refreshTrackVisibility;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalFocusChangeListener(focusListener);
        // Focus may already be inside when attached, and then no focus-change event would arrive.
        setTrackVisible(hasFocus());
    }

    @Override
    public final void onDetachedFromWindow() {
        // Removed before super, while the observer is still this window's, so the listener does
        // not outlive the view.
        getViewTreeObserver().removeOnGlobalFocusChangeListener(focusListener);
        super.onDetachedFromWindow();
    }

    public final ViewTreeObserver.OnGlobalFocusChangeListener focusListener;

    private void refreshTrackVisibility(View oldFocus, View newFocus) {
        setTrackVisible(hasFocus());
    }

    /** The focus listener's step for app.privilor.GlobalFocusListener (its kind 1). */
    public static void refreshTrackVisibility(ScrollTrackRecyclerView view) {
        view.setTrackVisible(view.hasFocus());
    }

    private final void setTrackVisible(boolean visible) {
        if (isVerticalScrollBarEnabled() != visible) {
            setVerticalScrollBarEnabled(visible);
            invalidate();
        }
        // Reveal the thumb right away instead of waiting for the next scroll.
        if (visible) {
            awakenScrollBars();
        }
    }

    @Override
    public final int computeVerticalScrollExtent() {
        int range = computeVerticalScrollRange();
        int extent = super.computeVerticalScrollExtent();
        // Whenever the content is scrollable, draw the thumb at a third of the track -- purely
        // cosmetic, doesn't change how far the content really scrolls.
        return range > extent ? range / 3 : extent;
    }

    @Override
    public final int computeVerticalScrollOffset() {
        int range = computeVerticalScrollRange();
        int extent = super.computeVerticalScrollExtent();
        int offset = super.computeVerticalScrollOffset();
        if (range <= extent) {
            return offset;
        }
        // Rescale the (clamped) offset over the track left by the resized thumb, so the thumb still
        // reaches the end of the track exactly at the end of the list.
        long maxOffset = range - extent;
        // Example: range 1200, extent 300, offset 450 gives maxOffset 900 and thumbTravel 800, so
        // 450 × 800 / 900 = 400. The long math keeps the product from overflowing.
        long thumbTravel = range - range / 3;
        int clampedOffset = Math.min(Math.max(offset, 0), (int) maxOffset);
        return (int) (clampedOffset * thumbTravel / maxOffset);
    }
}
