/*
 * RecyclerView holder whose item view is the row layout, keeping the row, thumbnail and title so
 * binding needs no lookups.
 */
package app.playback;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class PosterViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
   public final LinearLayout row;
   public final ImageView thumbnail;
   public final TextView title;

   public PosterViewHolder(LinearLayout row, ImageView thumbnail, TextView title) {
      super(row);
      this.row = row;
      this.thumbnail = thumbnail;
      this.title = title;
   }
}
