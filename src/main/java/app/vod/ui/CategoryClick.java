/*
 * Routes a view click to one of three static handlers on VodCategoryPlaylistFragment, picked by
 * the action code fixed at construction, so that one listener class can serve several buttons.
 */
package app.vod.ui;

import android.view.View;
import com.dralera.client.ui.vod.VodCategoryPlaylistFragment;

public final class CategoryClick implements View.OnClickListener {
    public final VodCategoryPlaylistFragment fragment;
    public final int action;

    public CategoryClick(VodCategoryPlaylistFragment vodCategoryPlaylistFragment, int action) {
        this.action = action;
        this.fragment = vodCategoryPlaylistFragment;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 and 1 pick named handlers, and any other value, including negative ones, falls
        // through to onListClicked.
        switch (this.action) {
            case 0:
                VodCategoryPlaylistFragment.onPortraitTouchModeClick(this.fragment, view);
                return;
            case 1:
                VodCategoryPlaylistFragment.onSetupListClick(this.fragment, view);
                return;
            default:
                VodCategoryPlaylistFragment.onListClicked(this.fragment, view);
                return;
        }
    }
}
