/*
 * Moves keyboard focus to an item in a RecyclerView, as a Runnable that can be posted to run
 * later. The constructors store a position, a RecyclerView and a kind. When run, kinds 0 to 2 hand
 * the position and list to static helpers on the player, profile and VOD screens. Kinds 3 and 4
 * focus the item view directly, and any other kind focuses one child view inside the item.
 */
package app.playback;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dralera.client.ui.live.PlayerActivity;
import com.dralera.client.ui.me.MeFragment;
import com.dralera.client.ui.vod.AuroraVodActivity;

public final class PositionFocusTask implements Runnable {
    public final RecyclerView recyclerView;
    public final int position;
    public final int kind;

    /**
     * The shorter constructor takes its arguments in the opposite order and fixes kind at 2, which
     * selects the AuroraVodActivity poster retry.
     */
    public PositionFocusTask(int position, RecyclerView parentRv) {
        this.kind = 2;
        this.position = position;
        this.recyclerView = parentRv;
    }

    public PositionFocusTask(RecyclerView parentRv, int position, int kind) {
        this.kind = kind;
        this.recyclerView = parentRv;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                PlayerActivity.dispatchPreviewRowKey(position, recyclerView);
                return;
            case 1:
                MeFragment.focusKickButtonAt(position, recyclerView);
                return;
            case 2:
                AuroraVodActivity.retryFocusPoster(position, recyclerView);
                return;
            case 3:
                RecyclerView rv3 = recyclerView;
                int pos3 = position;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rv3, "$parentRv");
                // Returns null when no holder is laid out for that position, for example if it is
                // off-screen or layout has not run yet, so the task then does nothing.
                RecyclerView.ViewHolder holder3 = rv3.findViewHolderForAdapterPosition(pos3);
                if (holder3 == null) {
                    return;
                }
                View itemView3 = holder3.itemView;
                if (itemView3 == null) {
                    return;
                }
                // Cases 3 and 4 behave the same way and differ only in kind.
                itemView3.requestFocus();
                return;
            case 4:
                RecyclerView rv4 = recyclerView;
                int pos4 = position;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rv4, "$parentRv");
                RecyclerView.ViewHolder holder4 = rv4.findViewHolderForAdapterPosition(pos4);
                if (holder4 == null) {
                    return;
                }
                View itemView4 = holder4.itemView;
                if (itemView4 == null) {
                    return;
                }
                itemView4.requestFocus();
                return;
            default:
                RecyclerView rv1 = recyclerView;
                int pos1 = position;
                // The message names "$recyclerView", not "$parentRv" as in the cases above.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rv1, "$recyclerView");
                RecyclerView.ViewHolder holder = rv1.findViewHolderForAdapterPosition(pos1);
                if (holder == null) {
                    return;
                }
                View view = holder.itemView;
                if (view == null) {
                    return;
                }
                // Looks up a child of the item by its fixed resource id and focuses that child,
                // not the item itself; if the lookup fails, nothing is focused.
                View round = view.findViewById(2131362638);
                if (round == null) {
                    return;
                }
                round.requestFocus();
                return;
        }
    }
}
