/*
 * Click listener tied to one filter option of VodCategoryPlaylistFragment.
 */
package app.vod;

import android.view.View;

import com.dralera.client.ui.vod.VodCategoryPlaylistFragment;
import app.model.FilterOption;

public final class VodCategoryButtonListener implements View.OnClickListener {
    /**
     * 0 routes the click to onFilterOptionClick and any other value to onFilterOptionSelect, each
     * given the fragment, the option and the clicked view.
     */
    public final int variant;
    public final VodCategoryPlaylistFragment owner;
    public final FilterOption value;

    public VodCategoryButtonListener(VodCategoryPlaylistFragment vodCategoryPlaylistFragment, FilterOption filterOption, int i10) {
        this.variant = i10;
        this.owner = vodCategoryPlaylistFragment;
        this.value = filterOption;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                VodCategoryPlaylistFragment.onFilterOptionClick(this.owner, this.value, view);
                break;
            default:
                VodCategoryPlaylistFragment.onFilterOptionSelect(this.owner, this.value, view);
                break;
        }
    }
}
