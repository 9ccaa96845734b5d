package com.dralera.client.ui.itv;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Case 7 of the R8-merged app.playback.PositionedAction, moved out: focuses a catch-up date cell after a scroll. */
public final class CatchupDateFocusTask implements Runnable {
    public final int position;
    public final Object target;

    public CatchupDateFocusTask(Object target, int position) {
        this.target = target;
        this.position = position;
    }

    @Override
    public final void run() {
        Object obj = this.target;
        int i = this.position;
        CorexCatchupActivity corexCatchupActivity = (CorexCatchupActivity) obj;
        RecyclerView recyclerView2 = corexCatchupActivity.datesView;
        if (recyclerView2 != null) {
            androidx.recyclerview.widget.RecyclerView.ViewHolder holder = recyclerView2.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                View view2 = holder.itemView;
                if (view2 != null) {
                    view2.requestFocus();
                    return;
                }
                return;
            }
            return;
        }
        // datesView must be set before this runs. A null value throws.
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("datesView");
        throw null;
    }
}
