/*
 * RecyclerView for poster rows that refuses requests to scroll a child into view whenever its
 * context is an AuroraVodActivity and otherwise behaves as a plain RecyclerView. Its nested
 * FixedSlotLayoutManager lays items out in a horizontal line but reports that it cannot scroll
 * horizontally, so neither touch nor focus-driven scrolling moves the row.
 */
package com.dralera.client.ui.itv;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralera.client.ui.vod.AuroraVodActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AuroraPosterRecyclerView extends RecyclerView {

    public AuroraPosterRecyclerView(Context context) {
        this(context, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    private final boolean getLockAuroraVodScroll() {
        // Checked on each call rather than cached, from the context the view was created with.
        return getContext() instanceof AuroraVodActivity;
    }

    @Override
    public final boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        Intrinsics.checkNotNullParameter(child, "child");
        Intrinsics.checkNotNullParameter(rect, "rect");
        // Returning false reports that nothing was scrolled; super runs only when the lock is off.
        return !getLockAuroraVodScroll() && super.requestChildRectangleOnScreen(child, rect, immediate);
    }

    public AuroraPosterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public static final class FixedSlotLayoutManager extends LinearLayoutManager {
        public FixedSlotLayoutManager(Context context) {
            // 0 is horizontal orientation and false keeps items in forward order.
            super(context, 0, false);
            Intrinsics.checkNotNullParameter(context, "context");
        }

        // The fixed-slot row pages through the adapter's itemOffset instead of scrolling.
        @Override
        public final boolean canScrollHorizontally() {
            return false;
        }
    }
}
