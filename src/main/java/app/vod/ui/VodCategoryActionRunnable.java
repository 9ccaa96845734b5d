/*
 * Deferred Runnable carrying two ints for either the VOD activity's pending focus (variant 0) or a
 * playlist fragment's category position (variant 1). Each constructor fixes the variant and the
 * target type, and run casts target back to match.
 */
package app.vod.ui;

import com.dralera.client.ui.vod.AuroraVodActivity;
import com.dralera.client.ui.vod.VodCategoryPlaylistFragment;

public final class VodCategoryActionRunnable
implements Runnable {
    public final int variant;
    public final int firstValue;
    public final Object target;
    public final int secondValue;

    public VodCategoryActionRunnable(AuroraVodActivity auroraVodActivity, int n, int n2) {
        this.variant = 0;
        this.target = auroraVodActivity;
        this.firstValue = n;
        this.secondValue = n2;
    }

    public VodCategoryActionRunnable(int n, VodCategoryPlaylistFragment vodCategoryPlaylistFragment, int n2) {
        this.variant = 1;
        this.firstValue = n;
        this.target = vodCategoryPlaylistFragment;
        this.secondValue = n2;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            // Variant 1 lands in default; the fragment helper takes firstValue before the
            // fragment, while the activity helper below takes the activity first.
            default: {
                VodCategoryPlaylistFragment vodCategoryPlaylistFragment = (VodCategoryPlaylistFragment) this.target;
                int n2 = this.secondValue;
                VodCategoryPlaylistFragment.applyCategoryPosition(this.firstValue, vodCategoryPlaylistFragment, n2);
                return;
            }
            case 0:
        }
        int n = this.firstValue;
        int n3 = this.secondValue;
        AuroraVodActivity.applyPendingFocus((AuroraVodActivity) this.target, n, n3);
    }
}
