/*
 * Focus listener for a view in the player's VOD episode picker. It holds every value the activity
 * needs for that view, captured when the view was built, and on each focus change forwards them,
 * together with the view and the new focus state, to PlayerActivity.updateVodEpisodeEntryUi2. The
 * int[] position array is held by reference, so writes into it by the activity are seen by later
 * callbacks that share the same array.
 */
package app.playback;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralera.client.ui.live.PlayerActivity;

import java.util.ArrayList;
import java.util.List;

public final class PlayerFocusListener implements View.OnFocusChangeListener {
    public final PlayerActivity activity;
    public final ArrayList channels;
    public final LinearLayout detailPanel;
    public final List groups;
    public final int index;
    public final TextView items;
    public final ArrayList left;
    public final LinearLayout list;
    public final int[] position;
    public final int value;

    public PlayerFocusListener(PlayerActivity activity, LinearLayout list, LinearLayout detailPanel, int index, ArrayList channels, int[] position, List groups, ArrayList left, TextView items, int value) {
        this.activity = activity;
        this.list = list;
        this.detailPanel = detailPanel;
        this.index = index;
        this.channels = channels;
        this.position = position;
        this.groups = groups;
        this.left = left;
        this.items = items;
        this.value = value;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        TextView textView = this.items;
        int i = this.value;
        PlayerActivity.updateVodEpisodeEntryUi2(this.activity, this.list, this.detailPanel, this.index, this.channels, this.position, this.groups, this.left, textView, i, view, hasFocus);
    }
}
