/*
 * Deferred action on VodCategoryPlaylistFragment carrying a Long. Variant 0 calls openCategory and
 * any other value calls selectCategory, each given the fragment and that Long.
 */
package app.vod;

import com.dralera.client.ui.vod.VodCategoryPlaylistFragment;

public final class VodCategoryLongTask implements Runnable {
    public final int variant;
    public final VodCategoryPlaylistFragment owner;
    /**
     * Handed on as it is, including null.
     */
    public final Long value;

    public VodCategoryLongTask(VodCategoryPlaylistFragment vodCategoryPlaylistFragment, Long l, int i10) {
        this.variant = i10;
        this.owner = vodCategoryPlaylistFragment;
        this.value = l;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                VodCategoryPlaylistFragment.openCategory(this.owner, this.value);
                break;
            default:
                VodCategoryPlaylistFragment.selectCategory(this.owner, this.value);
                break;
        }
    }
}
