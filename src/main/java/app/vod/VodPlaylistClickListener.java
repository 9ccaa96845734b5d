/*
 * Click listener for VodCategoryPlaylistFragment. Variant 0 calls onBackClick, 1 calls
 * onRetryClick, and any other value calls onFilterClick, each with the fragment and the clicked
 * view.
 */
package app.vod;

import android.view.View;

import com.dralera.client.ui.vod.VodCategoryPlaylistFragment;

public final class VodPlaylistClickListener implements View.OnClickListener {
    public final int variant;
    public final VodCategoryPlaylistFragment owner;

    public VodPlaylistClickListener(VodCategoryPlaylistFragment vodCategoryPlaylistFragment, int i10) {
        this.variant = i10;
        this.owner = vodCategoryPlaylistFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                VodCategoryPlaylistFragment.onBackClick(this.owner, view);
                break;
            case 1:
                VodCategoryPlaylistFragment.onRetryClick(this.owner, view);
                break;
            default:
                VodCategoryPlaylistFragment.onFilterClick(this.owner, view);
                break;
        }
    }
}
