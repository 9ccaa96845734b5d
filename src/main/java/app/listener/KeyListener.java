/*
 * Dispatches a key event to one of five behaviors chosen by type, with target cast to what that
 * behavior needs. Type 0 refreshes a button's background on key-down, and types 1, 2 and 4 forward
 * to static screen handlers. Any other value, including 3, runs the time-slot adapter check. The
 * return value tells the view whether the key was consumed.
 */
package app.listener;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import epg.TimeSlotAdapter;
import app.vod.ui.SectionAdapter;

import com.dralera.client.ui.itv.CorexHomeActivity;
import com.dralera.client.ui.vod.AuroraVodActivity;
import com.dralera.client.ui.vod.VodCategoryPlaylistFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class KeyListener implements View.OnKeyListener {
   public final int type;
   public final Object target;

   public KeyListener(int type, Object target) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final boolean onKey(View view, int keyCode, KeyEvent event) {
      int type = this.type;
      switch(type) {
      case 0:
         Button button = (Button)this.target;
         Intrinsics.checkNotNullParameter(button, "$button");
         if (event.getAction() == 0) {
            UiHelper.updateButtonBackground(button);
         }

         // Never consumes the key, so the button's normal key handling still runs.
         return false;
      case 1:
         return AuroraVodActivity.onSidebarKey((TextView)this.target, view, keyCode, event);
      case 2:
         return VodCategoryPlaylistFragment.handleListKey((VodCategoryPlaylistFragment)this.target, view, keyCode, event);
      case 4:
         return CorexHomeActivity.onLivePreviewKey((CorexHomeActivity)this.target, view, keyCode, event);
      default:
         TimeSlotAdapter timeSlotAdapter = (TimeSlotAdapter)this.target;
         Intrinsics.checkNotNullParameter(timeSlotAdapter, "this$0");
         // Only DPAD up or down (19, 20) on key-down, while the adapter is not selectable, is
         // offered to the slot callback; a missing callback or a false answer leaves the key
         // unconsumed.
         if (!timeSlotAdapter.selectable && event.getAction() == 0 && (keyCode == 19 || keyCode == 20)) {
            Function1 onSlotLongClick = timeSlotAdapter.onSlotLongClick;
            boolean handled = false;
            if (onSlotLongClick != null && (Boolean)onSlotLongClick.invoke(keyCode)) {
               handled = true;
            }

            return handled;
         }

         return false;
      }
   }
}
