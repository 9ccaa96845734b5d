/*
 * Runnable that carries a flag to VodCategoryPlaylistFragment, with the constructor's argument
 * order choosing the action.
 */
package app.vod;

import com.dralera.client.ui.vod.VodCategoryPlaylistFragment;

public final class VodCategoryToggleTask implements Runnable {
    public final int variant;
    public final boolean owner;
    public final VodCategoryPlaylistFragment value;

    /**
     * Fragment first gives variant 0, which passes the flag to setLoading.
     */
    public VodCategoryToggleTask(VodCategoryPlaylistFragment vodCategoryPlaylistFragment, boolean z10) {
        this.variant = 0;
        this.owner = z10;
        this.value = vodCategoryPlaylistFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                VodCategoryPlaylistFragment.setLoading(this.value, this.owner);
                break;
            default:
                VodCategoryPlaylistFragment.setEmpty(this.value, this.owner);
                break;
        }
    }

    /**
     * Flag first gives variant 1, which passes the flag to setEmpty.
     */
    public VodCategoryToggleTask(boolean z10, VodCategoryPlaylistFragment vodCategoryPlaylistFragment) {
        this.variant = 1;
        this.owner = z10;
        this.value = vodCategoryPlaylistFragment;
    }
}
