package app.vod.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Kinds 3 and 4 of the R8-merged app.playback.PositionFocusTask, moved out (the two kinds had the
 * same body): focuses the poster tile left or right of the current one once it is bound.
 */
public final class TilePositionFocusTask implements Runnable {
    public final RecyclerView recyclerView;
    public final int position;

    public TilePositionFocusTask(RecyclerView parentRv, int position) {
        this.recyclerView = parentRv;
        this.position = position;
    }

    @Override
    public final void run() {
        RecyclerView rv3 = recyclerView;
        int pos3 = position;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rv3, "$parentRv");
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder3 = rv3.findViewHolderForAdapterPosition(pos3);
        // When no holder comes back for the position, the task ends without focusing
        // anything and without retrying.
        if (holder3 == null) {
            return;
        }
        View itemView3 = holder3.itemView;
        if (itemView3 == null) {
            return;
        }
        itemView3.requestFocus();
    }
}
