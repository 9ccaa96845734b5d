/*
 * Click listener that ties a Channel to a LiveFragment action. Mode 0 opens the EPG for the
 * channel, and any other mode opens the player from a favourite chip. Both pass the fragment, the
 * channel and the clicked view to static LiveFragment methods.
 */
package app.playback;

import android.view.View;

import app.api.model.Channel;
import com.dralera.client.ui.live.LiveFragment;

public final class LiveFragmentClickListener implements View.OnClickListener {
    public final int mode;
    public final LiveFragment fragment;
    public final Channel item;

    public LiveFragmentClickListener(LiveFragment liveFragment, Channel channel2, int i) {
        this.mode = i;
        this.fragment = liveFragment;
        this.item = channel2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                LiveFragment.openEpgForChannel(this.fragment, this.item, view);
                return;
            default:
                LiveFragment.openPlayerFromFavoriteChip(this.fragment, this.item, view);
                return;
        }
    }
}
