/*
 * Focus listener for a poster tile in a section row. In poster mode it reports the tile's adapter
 * position to the adapter's dispatcher, and on any focus gain it passes the tile to
 * secondaryCallback. It then styles the tile through its selected state, an overlay child's alpha
 * and its scale.
 */
package app.vod.ui;

import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

/** Case 4 of the R8-merged app.playback.FocusStyleListener2, moved out: focus style of a poster tile of a section row. */
public final class TileFocusStyle implements View.OnFocusChangeListener {
   public final Object target;

   public TileFocusStyle(VodSectionAdapter target) {
      this.target = target;
   }

   @Override
   public final void onFocusChange(View v, boolean hasFocus) {
        {
            VodSectionAdapter adapter = (VodSectionAdapter) this.target;
            // A position is reported only in poster mode and when the view gained focus.
            if (adapter.posterMode && hasFocus) {
                ViewParent parent = v.getParent();
                int position;
                // A tile outside a RecyclerView, or one whose position is unknown (-1), reports no
                // position.
                if ((parent instanceof RecyclerView ? (RecyclerView) parent : null) != null) {
                    position = ((RecyclerView) parent).getChildAdapterPosition(v);
                } else {
                    position = -1;
                }
                if (position != -1) {
                    Function1 onPositionFocused = adapter.dispatcher;
                    if (onPositionFocused != null) {
                        onPositionFocused.invoke(position);
                    }
                }
            }
            if (hasFocus) {
                Function1 onViewFocused = adapter.secondaryCallback;
                if (onViewFocused != null) {
                    onViewFocused.invoke(v);
                }
            }
            v.setSelected(hasFocus);
            // The child is looked up on every change and is fully opaque only while the tile is
            // focused; bringing it to the front makes it draw above its siblings.
            View highlight = v.findViewById(2131363067);
            float scale = 1.0F;
            highlight.setAlpha(hasFocus ? 1.0F : 0.0F);
            if (hasFocus) {
                highlight.bringToFront();
            }
            if (hasFocus) {
                scale = 1.03F;
            }
            // Cancelling any running animation first stops it from overriding the scale set here:
            // 1.03 when focused, 1.0 otherwise.
            v.animate().cancel();
            v.setScaleX(scale);
            v.setScaleY(scale);
            return;
        }
   }
}
