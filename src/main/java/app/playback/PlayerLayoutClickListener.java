/*
 * Click listener for a VOD track option row in the player. Mode 0 sends the click to
 * PlayerActivity.onVodSubtitleOptionClick, and any other mode sends it to updateVodAudioEntryUi2.
 * Both receive the activity, the VodTrackOption, the two LinearLayouts stored at construction and
 * the clicked view, so one class serves subtitle and audio rows.
 */
package app.playback;

import android.view.View;
import android.widget.LinearLayout;

import com.dralera.client.ui.live.PlayerActivity;

public final class PlayerLayoutClickListener implements View.OnClickListener {
    public final int mode;
    public final PlayerActivity activity;
    public final VodTrackOption track;
    public final LinearLayout view;
    public final LinearLayout second;

    public PlayerLayoutClickListener(PlayerActivity playerActivity, VodTrackOption vodTrackOption, LinearLayout linearLayout, LinearLayout linearLayout2, int i) {
        this.mode = i;
        this.activity = playerActivity;
        this.track = vodTrackOption;
        this.view = linearLayout;
        this.second = linearLayout2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                PlayerActivity.onVodSubtitleOptionClick(this.activity, this.track, this.view, this.second, view);
                return;
            default:
                PlayerActivity.updateVodAudioEntryUi2(this.activity, this.track, this.view, this.second, view);
                return;
        }
    }
}
