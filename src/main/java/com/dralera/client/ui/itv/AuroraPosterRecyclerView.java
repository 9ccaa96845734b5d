package com.dralera.client.ui.itv;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralera.client.ui.vod.AuroraVodActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * On the VOD screen it refuses child-rectangle requests, so focusing a poster does not scroll the
 * row by itself.
 */
public final class AuroraPosterRecyclerView extends RecyclerView {

    public AuroraPosterRecyclerView(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this(context, null);
    }

    private final boolean getLockAuroraVodScroll() {
        return getContext() instanceof AuroraVodActivity;
    }

    @Override
    public final boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        Intrinsics.checkNotNullParameter(child, "child");
        Intrinsics.checkNotNullParameter(rect, "rect");
        return !getLockAuroraVodScroll() && super.requestChildRectangleOnScreen(child, rect, immediate);
    }

    public AuroraPosterRecyclerView(Context context, AttributeSet attrs) {
        Intrinsics.checkNotNullParameter(context, "context");
        super(context, attrs);
    }

    public static final class FixedSlotLayoutManager extends LinearLayoutManager {
        public FixedSlotLayoutManager(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Orientation 0 is RecyclerView.HORIZONTAL.
            super(0);
        }

        @Override
        public final boolean p() {
            return false;
        }
    }
}
