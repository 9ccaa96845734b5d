/*
 * Runnable that carries an adapter position and later runs one position-based fragment step, such
 * as focusing a secondary category, navigating posters or rebuilding chips. Codes 0 to 8 pass the
 * position to a static fragment method, and any other code requests focus on the item view at that
 * position directly.
 */
package app.vod.ui;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import com.dralera.client.ui.vod.VodCategoryPlaylistFragment;

public final class CategoryPositionAction implements Runnable {
    public final VodCategoryPlaylistFragment fragment;
    public final int position;
    public final int action;

    /**
     * Position comes first, then fragment, then action code; the position is passed unchanged to
     * whichever handler runs.
     */
    public CategoryPositionAction(int position, VodCategoryPlaylistFragment vodCategoryPlaylistFragment, int action) {
        this.action = action;
        this.fragment = vodCategoryPlaylistFragment;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                VodCategoryPlaylistFragment.focusSecondaryCategoryAt2(this.fragment, this.position);
                return;
            case 1:
                VodCategoryPlaylistFragment.focusSecondaryActionAt(this.fragment, this.position);
                return;
            case 2:
                VodCategoryPlaylistFragment.navigatePosterTo3(this.fragment, this.position);
                return;
            case 3:
                VodCategoryPlaylistFragment.onFocusSelectedPrimary(this.fragment, this.position);
                return;
            case 4:
                VodCategoryPlaylistFragment.scrollToPendingPosterAnchor(this.fragment, this.position);
                return;
            case 5:
                VodCategoryPlaylistFragment.onYearChipsRebuilt(this.fragment, this.position);
                return;
            case 6:
                VodCategoryPlaylistFragment.focusPosterFromSecondary2(this.fragment, this.position);
                return;
            case 7:
                VodCategoryPlaylistFragment.navigatePosterTo2(this.fragment, this.position);
                return;
            case 8:
                VodCategoryPlaylistFragment.rebuildTypeChips2(this.fragment, this.position);
                return;
            default:
                VodCategoryPlaylistFragment vodCategoryPlaylistFragment = this.fragment;
                Intrinsics.checkNotNullParameter(vodCategoryPlaylistFragment, "this$0");
                // findViewHolderForAdapterPosition returns null when that position has no laid-out
                // view, for example after the list scrolled or its data changed before this
                // runnable ran.
                RecyclerView.ViewHolder holder = vodCategoryPlaylistFragment.getBinding().getRecyclerView().findViewHolderForAdapterPosition(this.position);
                // With no holder the focus request is dropped, not retried, so callers that need
                // focus must post again after layout.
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
}
