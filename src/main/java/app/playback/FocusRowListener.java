/*
 * Focus-change handler for an options panel that captures its layout state at construction: the
 * container, a second column, padding, the item views with their widths in sp, the items, the
 * selected views, a label and a color resource. On every focus change it hands all of it, with the
 * view and its new focus flag, to PlayerActivity.onOptionFocusChange. The fields are final, but
 * the lists and array are held by reference, so any change made to them is seen on the next focus
 * event.
 */
package app.playback;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralera.client.ui.live.PlayerActivity;

import java.util.ArrayList;
import java.util.List;

public final class FocusRowListener implements View.OnFocusChangeListener {
   public final PlayerActivity activity;
   public final LinearLayout container;
   public final LinearLayout column2;
   public final int verticalPadding;
   public final ArrayList itemViews;
   public final int[] itemWidthsSp;
   public final List items;
   public final ArrayList selectedViews;
   public final TextView label;
   public final int colorRes;

   public FocusRowListener(PlayerActivity activity, LinearLayout container, LinearLayout column2, int verticalPadding, ArrayList itemViews, int[] itemWidthsSp, List items, ArrayList selectedViews, TextView label, int colorRes) {
      this.activity = activity;
      this.container = container;
      this.column2 = column2;
      this.verticalPadding = verticalPadding;
      this.itemViews = itemViews;
      this.itemWidthsSp = itemWidthsSp;
      this.items = items;
      this.selectedViews = selectedViews;
      this.label = label;
      this.colorRes = colorRes;
   }

   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
      TextView label = this.label;
      int colorRes = this.colorRes;
      PlayerActivity.onOptionFocusChange(activity, container, column2, verticalPadding, itemViews, itemWidthsSp, items, selectedViews, label, colorRes, view, hasFocus);
   }
}
