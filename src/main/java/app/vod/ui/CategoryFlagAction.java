/*
 * Runnable that carries a boolean and later calls one of two static fragment methods with it, so
 * the call can be posted and run after the current frame.
 */
package app.vod.ui;

import com.dralera.client.ui.vod.VodCategoryPlaylistFragment;

public final class CategoryFlagAction implements Runnable {
    public final VodCategoryPlaylistFragment fragment;
    public final boolean flag;
    public final int action;

    /**
     * The two constructors differ only in parameter order: fragment first selects action 0, which
     * calls renderPosters2.
     */
    public CategoryFlagAction(VodCategoryPlaylistFragment vodCategoryPlaylistFragment, boolean flag) {
        this.action = 0;
        this.fragment = vodCategoryPlaylistFragment;
        this.flag = flag;
    }

    /**
     * Flag first selects action 1, which calls animateSecondaryDropdownButtonEnd.
     */
    public CategoryFlagAction(boolean flag, VodCategoryPlaylistFragment vodCategoryPlaylistFragment) {
        this.action = 1;
        this.flag = flag;
        this.fragment = vodCategoryPlaylistFragment;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                VodCategoryPlaylistFragment.renderPosters2(this.fragment, this.flag);
                return;
            default:
                boolean flag = this.flag;
                VodCategoryPlaylistFragment.animateSecondaryDropdownButtonEnd(this.fragment, flag);
                return;
        }
    }
}
