/*
 * Runnable that passes its fragment and category id to one of two static selection updates on
 * VodCategoryPlaylistFragment, picked by kind.
 */
package app.vod.ui;

import com.dralera.client.ui.vod.VodCategoryPlaylistFragment;

public final class CategoryPlaylistRunnable implements Runnable {
    public final int kind;
    public final VodCategoryPlaylistFragment fragment;
    public final Long categoryId;

    public CategoryPlaylistRunnable(VodCategoryPlaylistFragment fragment, Long categoryId, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.categoryId = categoryId;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                VodCategoryPlaylistFragment.updatePrimarySelection(fragment, categoryId);
                return;
            // Any kind other than 0 lands here, not only 1.
            default:
                VodCategoryPlaylistFragment.updateSecondarySelection(fragment, categoryId);
                return;
        }
    }
}
