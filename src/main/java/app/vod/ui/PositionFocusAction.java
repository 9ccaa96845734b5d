package app.vod.ui;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import com.dralera.client.ui.vod.VodCategoryPlaylistFragment;

/** Case 9 (the default) of the R8-merged CategoryPositionAction, moved out: focuses the list item at a position. */
public final class PositionFocusAction implements Runnable {
    public final VodCategoryPlaylistFragment fragment;
    public final int position;

    public PositionFocusAction(int position, VodCategoryPlaylistFragment vodCategoryPlaylistFragment) {
        this.fragment = vodCategoryPlaylistFragment;
        this.position = position;
    }

    @Override
    public final void run() {
        VodCategoryPlaylistFragment vodCategoryPlaylistFragment = this.fragment;
        Intrinsics.checkNotNullParameter(vodCategoryPlaylistFragment, "this$0");
        // Focuses the item at position only when a holder and its view are found;
        // otherwise does nothing.
        RecyclerView.ViewHolder holder = vodCategoryPlaylistFragment.getBinding().getRecyclerView().findViewHolderForAdapterPosition(this.position);
        if (holder != null) {
            View view = holder.itemView;
            if (view != null) {
                view.requestFocus();
                return;
            }
            return;
        }
        return;
    }
}
