/*
 * Handles left and right D-pad presses on a menu tile in a grid that is 9 tiles wide in
 * NovaTvHomeActivity and 5 wide elsewhere. Inside a row it returns false, so the framework's focus
 * search moves focus. At a row edge outside NovaTV it consumes the key, which keeps focus inside
 * the row. In NovaTV it wraps focus: from column 0 to the adapter's last item, and from the last
 * column or the last item to position 0. Only ACTION_DOWN events are acted on.
 */
package com.dralera.client.ui.itv;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/** Case 2 of the R8-merged app.ui.listeners.KeyNavigationListener, moved out: D-pad left/right on an ITV home menu tile. */
public final class ItvMenuTileKeyListener implements View.OnKeyListener {
    /**
     * The three captures are held as Object and cast back on each key event.
     */
    public final Object holder;
    public final Object owner;
    public final Object extra;

    public ItvMenuTileKeyListener(FrameViewHolder holder, ItvHomeMenuItem owner, ChannelGridAdapter extra) {
        this.holder = holder;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        RecyclerView.ViewHolder frameHolder = (FrameViewHolder) holder;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(frameHolder, "$holder");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((ItvHomeMenuItem) owner, "$item");
        ChannelGridAdapter gridAdapter = (ChannelGridAdapter) extra;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(gridAdapter, "this$0");
        boolean z2 = false;
        // Any action other than ACTION_DOWN (0), including the matching ACTION_UP, is not
        // consumed.
        switch (event.getAction()) {
            default:
                return false;
            case 0:
                int pos = frameHolder.getBindingAdapterPosition();
                // A holder without a bound position (-1) is ignored, so the press is not consumed.
                if (pos != -1) {
                    View view = frameHolder.itemView;
                    int spanCount = view.getContext() instanceof NovaTvHomeActivity ? 9 : 5;
                    // For example, on a 5-wide grid position 7 is column 2. On NovaTV's 9-wide
                    // grid position 9 is column 0, the start of the second row.
                    int col = pos % spanCount;
                    // 21/22: DPAD left/right; on the home screen focus wraps around the row
                    if (keyCode == 21) {
                        if (view.getContext() instanceof NovaTvHomeActivity && col <= 0) {
                            ViewParent parent = view.getParent();
                            RecyclerView parentList = parent instanceof RecyclerView ? (RecyclerView) parent : null;
                            if (parentList != null) {
                                // If findViewHolderForAdapterPosition returns null, for example when the row is not laid
                                // out, focus does not change but the key is still
                                // consumed.
                                RecyclerView.ViewHolder lastVh = parentList.findViewHolderForAdapterPosition(gridAdapter.items.size() - 1);
                                if (lastVh != null) {
                                    View lastView = lastVh.itemView;
                                    if (lastView != null) {
                                        lastView.requestFocus();
                                    }
                                }
                            }
                        } else if (col > 0) {
                            // Not at the row start, so returning false lets the framework move
                            // focus left.
                            return false;
                        }
                    } else if (keyCode == 22) {
                        if (view.getContext() instanceof NovaTvHomeActivity
                                && (col >= spanCount - 1 || pos >= gridAdapter.items.size() - 1)) {
                            ViewParent parent3 = view.getParent();
                            RecyclerView parentList2 = parent3 instanceof RecyclerView ? (RecyclerView) parent3 : null;
                            if (parentList2 != null) {
                                // Position 0 is the first tile of the whole grid, not of the
                                // current row.
                                RecyclerView.ViewHolder firstVh = parentList2.findViewHolderForAdapterPosition(0);
                                if (firstVh != null) {
                                    View firstView = firstVh.itemView;
                                    if (firstView != null) {
                                        firstView.requestFocus();
                                    }
                                }
                            }
                        } else if (col < spanCount - 1 && pos < gridAdapter.items.size() - 1) {
                            // There is room to the right, so the framework moves focus.
                            return false;
                        }
                    } else {
                        // Any other key, such as up or down, passes through.
                        return false;
                    }
                    // Reached only at a row edge: the key is consumed whether or not focus
                    // actually moved.
                    z2 = true;
                }
                return z2;
        }
    }
}
