/*
 * Click listener for the VOD detail screen that routes a click to one of the activity's static
 * handlers by variant: 0 play, 1 favorite, 2 trailer, 3 season, 4 episode, and any other value
 * back.
 */
package app.vod.ui;

import android.view.View;

import com.dralera.client.ui.vod.VodDetailActivity;

public final class VodDetailClickListener
implements View.OnClickListener {
    public final int variant;
    public final VodDetailActivity activity;

    public VodDetailClickListener(VodDetailActivity vodDetailActivity, int n) {
        this.variant = n;
        this.activity = vodDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            default: {
                VodDetailActivity.onBackButtonClick(view, this.activity);
                return;
            }
            case 4: {
                VodDetailActivity.onEpisodeButtonClick(view, this.activity);
                return;
            }
            case 3: {
                VodDetailActivity.onSeasonButtonClick(view, this.activity);
                return;
            }
            case 2: {
                VodDetailActivity.onTrailerButtonClick(view, this.activity);
                return;
            }
            case 1: {
                VodDetailActivity.onFavoriteButtonClick(view, this.activity);
                return;
            }
            // Variant 0 leaves the switch and reaches the play handler below; every other
            // unmatched value was already sent to the back handler by default.
            case 0:
        }
        VodDetailActivity.onPlayButtonClick(view, this.activity);
    }
}
