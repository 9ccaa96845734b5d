/*
 * Click handler that keeps the channel list, cache, episode, options, player activity, quality
 * list and label given at construction. On each click it passes all of them, plus the clicked
 * view, to PlayerActivity.onOptionClick. It has no logic of its own, so what a click does depends
 * on that static method and on the shared lists.
 */
package app.playback;

import android.view.View;
import android.widget.TextView;

import app.api.model.VodEpisode;
import com.dralera.client.ui.live.PlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ChannelClickListener implements View.OnClickListener {
   public final ArrayList channels;
   public final HashMap cache;
   public final VodEpisode tracks;
   public final ArrayList options;
   public final PlayerActivity activity;
   public final List qualities;
   public final TextView label;

   public ChannelClickListener(ArrayList channels, HashMap cache, VodEpisode tracks, ArrayList options, PlayerActivity activity, ArrayList qualities, TextView label) {
      this.channels = channels;
      this.cache = cache;
      this.tracks = tracks;
      this.options = options;
      this.activity = activity;
      this.qualities = qualities;
      this.label = label;
   }

   @Override
   public final void onClick(View viewx) {
      PlayerActivity var10003 = this.activity;
      // The constructor only accepts an ArrayList for qualities, so this downcast cannot fail for
      // instances built through it.
      ArrayList var10004 = (ArrayList)this.qualities;
      TextView var10005 = this.label;
      PlayerActivity.onOptionClick(this.channels, this.cache, this.tracks, this.options, var10003, var10004, var10005, viewx);
   }
}
