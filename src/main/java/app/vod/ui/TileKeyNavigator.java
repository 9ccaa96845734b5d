package app.vod.ui;

import app.playback.PositionFocusTask;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Case 5 of the R8-merged app.playback.RemoteKeyListener, moved out: D-pad keys on a poster tile
 * of a section row (up and, from the last grid row, down go to the row's chip callbacks).
 */
public final class TileKeyNavigator implements View.OnKeyListener {
    public final Object first;
    public final Object second;

    public TileKeyNavigator(VodSectionAdapter first, View second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        VodSectionAdapter vodSectionAdapter = (VodSectionAdapter) first;
        Intrinsics.checkNotNullParameter(vodSectionAdapter, "this$0");
        // Key releases pass through untouched.
        if (keyEvent.getAction() != 0) {
            return false;
        }
        // DPAD_UP always goes to the trailing callback, whatever the position. Without a
        // handler the key is left to default focus search.
        if (keyCode == 19) {
            Function1 upHandler = vodSectionAdapter.trailingCallback;
            if (upHandler == null) {
                return false;
            }
            Intrinsics.checkNotNull(view);
            return (Boolean) upHandler.invoke(view);
        }
        View itemView = (View) second;
        // In poster mode, left and right move focus between neighbours in the parent
        // RecyclerView by hand.
        if (vodSectionAdapter.posterMode && (keyCode == 21 || keyCode == 22)) {
            ViewParent parent = itemView.getParent();
            RecyclerView recyclerView = parent instanceof RecyclerView ? (RecyclerView) parent : null;
            if (recyclerView == null) {
                return false;
            }
            int position = recyclerView.getChildAdapterPosition(itemView);
            // -1 is treated as no position, and the key is left unhandled.
            if (position == -1) {
                return false;
            }
            int lastPosition = kotlin.collections.CollectionsKt.getLastIndex(vodSectionAdapter.items);
            if (keyCode == 21) {
                // At the first item, left is consumed and the item is only rescaled, so
                // focus stays in the row.
                if (position <= 0) {
                    VodSectionAdapter.applyFocusScale(itemView, true);
                    return true;
                }
                int previous = position - 1;
                RecyclerView.ViewHolder previousHolder = recyclerView.findViewHolderForAdapterPosition(previous);
                View previousView = previousHolder == null ? null : previousHolder.itemView;
                if (previousView != null) {
                    previousView.requestFocus();
                    return true;
                }
                // When no holder is bound for the neighbour, focusing is posted as a
                // PositionFocusTask so it runs after this event rather than now.
                recyclerView.scrollToPosition(previous);
                recyclerView.post(new PositionFocusTask(recyclerView, previous, 3));
                return true;
            }
            if (keyCode == 22) {
                // At the last item, right is consumed the same way.
                if (position >= lastPosition) {
                    VodSectionAdapter.applyFocusScale(itemView, false);
                    return true;
                }
                int next = position + 1;
                RecyclerView.ViewHolder nextHolder = recyclerView.findViewHolderForAdapterPosition(next);
                View nextView = nextHolder == null ? null : nextHolder.itemView;
                if (nextView != null) {
                    nextView.requestFocus();
                    return true;
                }
                recyclerView.scrollToPosition(next);
                recyclerView.post(new PositionFocusTask(recyclerView, next, 4));
                return true;
            }
        }
        // Down is handed to the leading callback only from the last grid row. Elsewhere
        // default focus search moves within the grid.
        if (keyCode != 20) {
            return false;
        }
        ViewParent downParent = itemView.getParent();
        int downPosition;
        if ((downParent instanceof RecyclerView ? (RecyclerView) downParent : null) != null) {
            downPosition = ((RecyclerView) downParent).getChildAdapterPosition(itemView);
        } else {
            downPosition = -1;
        }
        if (downPosition == -1) {
            return false;
        }
        List items = vodSectionAdapter.items;
        // First position of the last grid row: two leading items, then rows of four.
        int lastRowStart;
        if (items.size() <= 2) {
            lastRowStart = 0;
        } else {
            // Example: 7 items give rest 4, so the start is 4/4*4+2 = 6. 6 items give 2,
            // the start of the single row 2..5.
            int rest = items.size() - 3;
            lastRowStart = (rest < 0 ? 0 : rest) / 4 * 4 + 2;
        }
        if (downPosition < lastRowStart) {
            return false;
        }
        Function1 downHandler = vodSectionAdapter.leadingCallback;
        if (downHandler == null) {
            return false;
        }
        Intrinsics.checkNotNull(view);
        return (Boolean) downHandler.invoke(view);
    }
}
