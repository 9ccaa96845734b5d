/*
 * Click listener for an entry in the player's VOD episode switcher. It captures the episode, the
 * lists and map built for the panel, the activity and a label view, and on click forwards all of
 * them with the clicked view to PlayerActivity.updateVodEpisodeEntry. No state is kept between
 * clicks beyond the references it holds, so any change made through the shared lists is visible to
 * every listener built with the same lists.
 */
package app.playback;

import android.view.View;
import android.widget.TextView;

import app.model.VodEpisode;
import com.dralera.client.ui.live.PlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PlayerSwitchClickListener implements View.OnClickListener {
    public final PlayerActivity activity;
    public final VodEpisode config;
    public final HashMap items;
    public final ArrayList list;
    public final ArrayList map;
    public final List selected;
    public final TextView tracks;

    public PlayerSwitchClickListener(ArrayList map, HashMap items, VodEpisode config, ArrayList list, PlayerActivity activity, ArrayList selected, TextView tracks) {
        this.map = map;
        this.items = items;
        this.config = config;
        this.list = list;
        this.activity = activity;
        this.selected = selected;
        this.tracks = tracks;
    }

    @Override
    public final void onClick(View view) {
        PlayerActivity playerActivity = this.activity;
        // The field is typed as List but the static method expects an ArrayList; the constructor
        // only accepts an ArrayList, so this cast cannot fail.
        ArrayList selectedList = (ArrayList) this.selected;
        PlayerActivity.updateVodEpisodeEntry(this.map, this.items, this.config, this.list, playerActivity, selectedList, this.tracks, view);
    }
}
