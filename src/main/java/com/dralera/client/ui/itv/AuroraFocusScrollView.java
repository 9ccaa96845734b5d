/*
 * Scroll container that can pin its vertical position so that moving focus between children does
 * not scroll it. The lock comes on through setPosterFocusLock, or through requestChildFocus
 * whenever the context is an AuroraVodActivity, and both record the current scrollY in
 * lockedScrollY. While the lock is on with a position of zero or more, scrollTo replaces any
 * requested y with the pinned one, onScrollChanged snaps back any other change, and
 * requestChildRectangleOnScreen declines to scroll.
 */
package com.dralera.client.ui.itv;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.dralera.client.ui.vod.AuroraVodActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AuroraFocusScrollView extends NestedScrollView {

    /**
     * Once true, requestChildFocus never clears it; only setPosterFocusLock(false) outside an
     * AuroraVodActivity turns it off.
     */
    public boolean isPosterFocusLocked;
    /**
     * Pinned scroll offset, or -1 when unlocked; the >= 0 checks make -1 disable pinning even if
     * the flag is set.
     */
    public int lockedScrollY;

    public AuroraFocusScrollView(Context context) {
        this(context, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (isPosterFocusLocked && lockedScrollY >= 0 && t != lockedScrollY) {
            super.scrollTo(getScrollX(), lockedScrollY);
        }
    }

    @Override
    public final void requestChildFocus(View child, View focused) {
        Intrinsics.checkNotNullParameter(child, "child");
        Intrinsics.checkNotNullParameter(focused, "focused");
        boolean isAurora = getContext() instanceof AuroraVodActivity;
        isPosterFocusLocked = isPosterFocusLocked || isAurora;
        // Re-pins at the offset current when focus moves, so an existing lock follows the latest
        // position rather than the first one recorded.
        lockedScrollY = isPosterFocusLocked ? getScrollY() : -1;
        super.requestChildFocus(child, focused);
    }

    @Override
    public final boolean requestChildRectangleOnScreen(View child, Rect rectangle, boolean immediate) {
        Intrinsics.checkNotNullParameter(child, "child");
        Intrinsics.checkNotNullParameter(rectangle, "rectangle");
        // Returning false reports that nothing was scrolled; super is reached only when unlocked
        // and outside an AuroraVodActivity.
        return !isPosterFocusLocked && !(getContext() instanceof AuroraVodActivity) && super.requestChildRectangleOnScreen(child, rectangle, immediate);
    }

    @Override
    public final void scrollTo(int x, int y) {
        int targetY = isPosterFocusLocked && lockedScrollY >= 0 ? lockedScrollY : y;
        super.scrollTo(x, targetY);
    }

    public final void setPosterFocusLock(boolean lock) {
        // Inside an AuroraVodActivity a request to unlock still locks.
        boolean shouldLock = lock || getContext() instanceof AuroraVodActivity;
        isPosterFocusLocked = shouldLock;
        lockedScrollY = shouldLock ? getScrollY() : -1;
    }

    public AuroraFocusScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        // Starts with no pinned position, so scrollTo passes y through until a lock is set.
        this.lockedScrollY = -1;
    }
}
