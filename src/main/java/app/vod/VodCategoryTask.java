/*
 * Runnable that applies one position-based action to VodCategoryPlaylistFragment when run. Variant
 * selects which static fragment method receives the fragment and the position. Values 0 to 8 each
 * map to one named method. Any other value focuses the item view at that position in the
 * fragment's binding recycler directly.
 */
package app.vod;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.dralera.client.ui.vod.VodCategoryPlaylistFragment;
import recycler.RowHolder;

public final class VodCategoryTask implements Runnable {
    public final int variant;
    public final VodCategoryPlaylistFragment owner;
    /**
     * The adapter position given to whichever action variant picks.
     */
    public final int value;

    public VodCategoryTask(int i10, VodCategoryPlaylistFragment vodCategoryPlaylistFragment, int i11) {
        this.variant = i11;
        this.owner = vodCategoryPlaylistFragment;
        this.value = i10;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                VodCategoryPlaylistFragment.scrollToPosition(this.owner, this.value);
                break;
            case 1:
                VodCategoryPlaylistFragment.focusPosition(this.owner, this.value);
                break;
            case 2:
                VodCategoryPlaylistFragment.focusCategoryPosition(this.owner, this.value);
                break;
            case 3:
                VodCategoryPlaylistFragment.scrollCategoryToPosition(this.owner, this.value);
                break;
            case 4:
                VodCategoryPlaylistFragment.focusItemPosition(this.owner, this.value);
                break;
            case 5:
                VodCategoryPlaylistFragment.scrollItemToPosition(this.owner, this.value);
                break;
            case 6:
                VodCategoryPlaylistFragment.restorePosition(this.owner, this.value);
                break;
            case 7:
                VodCategoryPlaylistFragment.selectPosition(this.owner, this.value);
                break;
            case 8:
                VodCategoryPlaylistFragment.highlightPosition(this.owner, this.value);
                break;
            default:
                VodCategoryPlaylistFragment vodCategoryPlaylistFragment = this.owner;
                // Fails at once on a null fragment, before its binding is touched.
                Intrinsics.checkNotNullParameter(vodCategoryPlaylistFragment, "this$0");
                RowHolder holder = vodCategoryPlaylistFragment.getBinding().recycler.findHolderAt(this.value);
                // When no holder or no item view exists for the position, the task ends with no
                // effect.
                if (holder != null) {
                    View view = holder.itemView;
                    if (view != null) {
                        view.requestFocus();
                        break;
                    }
                }
                break;
        }
    }
}
