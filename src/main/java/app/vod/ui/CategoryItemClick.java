/*
 * Click listener bound to one VodGroupedSection that passes that section and the clicked view to
 * the fragment, using the action code to choose the section chip handler or the third chip
 * handler.
 */
package app.vod.ui;

import android.view.View;
import app.api.model.VodGroupedSection;
import com.dralera.client.ui.vod.VodCategoryPlaylistFragment;

public final class CategoryItemClick implements View.OnClickListener {
    public final VodCategoryPlaylistFragment fragment;
    public final VodGroupedSection section;
    public final int action;

    public CategoryItemClick(VodCategoryPlaylistFragment vodCategoryPlaylistFragment, VodGroupedSection vodGroupedSection, int action) {
        this.action = action;
        this.fragment = vodCategoryPlaylistFragment;
        this.section = vodGroupedSection;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 goes to onSectionChipClicked, and every other value goes to onThirdChipClicked.
        switch (this.action) {
            case 0:
                VodCategoryPlaylistFragment.onSectionChipClicked(this.fragment, this.section, view);
                return;
            default:
                VodCategoryPlaylistFragment.onThirdChipClicked(this.fragment, this.section, view);
                return;
        }
    }
}
