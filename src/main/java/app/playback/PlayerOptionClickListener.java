/*
 * Click listener for an option row in the player's VOD episode picker. It stores the lists, the
 * shared position array, the label view and two indexes when the row is built, and on each click
 * hands them with the clicked view to PlayerActivity.onVodEpisodeOptionClick. Because the position
 * array is shared by reference, a selection the activity records there is seen by other listeners
 * built with the same array.
 */
package app.playback;

import android.view.View;
import android.widget.TextView;

import com.dralera.client.ui.live.PlayerActivity;

import java.util.ArrayList;
import java.util.List;

public final class PlayerOptionClickListener implements View.OnClickListener {
    public final PlayerActivity activity;
    public final ArrayList channels;
    public final List groups;
    public final ArrayList items;
    public final TextView list;
    public final int[] position;
    public final int selectedIndex;
    public final int value;

    /**
     * Arguments are in a different order from the static method they feed; onClick reorders them,
     * so both signatures must change together.
     */
    public PlayerOptionClickListener(ArrayList channels, int[] position, List groups, ArrayList items, TextView list, PlayerActivity activity, int value, int selectedIndex) {
        this.position = position;
        this.groups = groups;
        this.list = list;
        this.channels = channels;
        this.items = items;
        this.activity = activity;
        this.value = value;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final void onClick(View view) {
        TextView textView = this.list;
        int i = this.selectedIndex;
        PlayerActivity.onVodEpisodeOptionClick(this.activity, this.value, this.channels, this.position, this.groups, this.items, textView, i, view);
    }
}
