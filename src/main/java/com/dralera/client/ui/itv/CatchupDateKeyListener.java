package com.dralera.client.ui.itv;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

/** Case 1 of the R8-merged app.ui.listeners.KeyNavigationListener, moved out: up/down on a catch-up date cell. */
public final class CatchupDateKeyListener implements View.OnKeyListener {
    public final Object holder;
    public final Object owner;
    public final Object extra;

    public CatchupDateKeyListener(Object holder, Object owner, Object extra) {
        this.holder = holder;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        RecyclerView.ViewHolder rowHolder = (CategoryRowViewHolder) holder;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rowHolder, "$holder");
        CatchupItemAdapter catchupAdapter = (CatchupItemAdapter) owner;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(catchupAdapter, "this$0");
        CorexCatchupActivity activity = (CorexCatchupActivity) extra;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$1");
        boolean z = false;
        // 19/20: DPAD up/down
        if (keyCode == 19 || keyCode == 20) {
            // Only ACTION_DOWN moves the selection, but up and down are still consumed on
            // every action, including key release.
            if (event.getAction() == 0) {
                int position = rowHolder.getBindingAdapterPosition();
                // A -1 position means there is nothing to move from. The key is still
                // consumed.
                if (position != -1) {
                    int target = position + (keyCode == 19 ? -1 : 1);
                    int maxBound = CollectionsKt.getLastIndex(catchupAdapter.items);
                    // A negative upper bound is raised to 0 before being passed with
                    // target, so the lower limit of 0 never exceeds it.
                    if (maxBound < 0) {
                        maxBound = 0;
                    }
                    int validTarget = RangesKt.coerceIn(target, 0, maxBound);
                    // Nothing scrolls when the step stays on the same position, for
                    // example Up on row 0.
                    if (validTarget != position) {
                        RecyclerView recyclerViewForView = activity.datesView;
                        if (recyclerViewForView == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("datesView");
                            throw null;
                        }
                        recyclerViewForView.scrollToPosition(validTarget);
                        View datesView = activity.datesView;
                        if (datesView == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("datesView");
                            throw null;
                        }
                        // Posting runs the follow-up on a later UI-thread pass, after this
                        // key event and the scroll above.
                        datesView.post(new CatchupDateFocusTask(activity, validTarget));
                    }
                }
            }
            z = true;
        }
        return z;
    }
}
