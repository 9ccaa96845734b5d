package app.vod.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Kinds 3 and 4 of the R8-merged app.playback.PositionFocusTask, moved out: focuses the poster
 * tile left (3) or right (4) of the current one once it is bound.
 */
public final class TilePositionFocusTask implements Runnable {
    public final RecyclerView recyclerView;
    public final int position;
    public final int kind;

    public TilePositionFocusTask(RecyclerView parentRv, int position, int kind) {
        this.kind = kind;
        this.recyclerView = parentRv;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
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
            return;
            default:
                RecyclerView rv4 = recyclerView;
            int pos4 = position;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rv4, "$parentRv");
            androidx.recyclerview.widget.RecyclerView.ViewHolder holder4 = rv4.findViewHolderForAdapterPosition(pos4);
            if (holder4 == null) {
                return;
            }
            View itemView4 = holder4.itemView;
            if (itemView4 == null) {
                return;
            }
            itemView4.requestFocus();
            return;
        }
    }
}
