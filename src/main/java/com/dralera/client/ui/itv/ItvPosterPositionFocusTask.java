package com.dralera.client.ui.itv;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Case 5 (the default branch) of the R8-merged app.playback.PositionFocusTask, moved out: focuses the framed poster of one hot-row position. */
public final class ItvPosterPositionFocusTask implements Runnable {
    public final RecyclerView recyclerView;
    public final int position;

    public ItvPosterPositionFocusTask(RecyclerView parentRv, int position) {
        this.recyclerView = parentRv;
        this.position = position;
    }

    @Override
    public final void run() {
        RecyclerView rv1 = recyclerView;
        int pos1 = position;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rv1, "$recyclerView");
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = rv1.findViewHolderForAdapterPosition(pos1);
        if (holder == null) {
            return;
        }
        View view = holder.itemView;
        if (view == null) {
            return;
        }
        View round = view.findViewById(2131362638);
        if (round == null) {
            return;
        }
        round.requestFocus();
        return;
    }
}
