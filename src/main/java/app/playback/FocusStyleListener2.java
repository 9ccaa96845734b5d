/*
 * Single focus-change listener type reused by several screens: index, fixed at construction, picks
 * a branch, and target is cast to the type that branch expects. Case 0 draws a rounded white
 * outline over a poster thumbnail, the activity cases delegate to each activity's static
 * onViewFocusChange, and the last two branches update z2 helper objects. A target whose type does
 * not match its index throws ClassCastException on the first focus change.
 */
package app.playback;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.vod.ui.VodSectionAdapter;
import com.dralera.client.ui.MainActivity;
import com.dralera.client.ui.itv.CorexCatchupActivity;
import com.dralera.client.ui.itv.CorexHomeActivity;
import com.dralera.client.ui.itv.CorexShareDeviceActivity;
import com.dralera.client.ui.login.LoginActivity;
import com.dralera.client.ui.me.SubscriptionPaymentActivity;
import com.dralera.client.ui.vod.AuroraVodActivity;

/**
 * Focus listeners shared by several screens; {@code index} selects the body.
 */
public final class FocusStyleListener2 implements View.OnFocusChangeListener {
   public final int index;
   public final Object target;

   public FocusStyleListener2(int index, Object target) {
      this.index = index;
      this.target = target;
   }

   @Override
   public final void onFocusChange(View v, boolean hasFocus) {
      switch(this.index) {
         case 0:
            {
               PosterViewHolder holder = (PosterViewHolder) this.target;
               ImageView thumbnail = holder.thumbnail;
               GradientDrawable drawable;
               if (hasFocus) {
                  // White rounded outline while focused
                  drawable = new GradientDrawable();
                  // A 10dp corner radius is converted to pixels with the display density, so
                  // density 2.0 gives 20px.
                  drawable.setCornerRadius(10 * thumbnail.getResources().getDisplayMetrics().density);
                  // Color 0 is fully transparent, so only the stroke is drawn over the image.
                  drawable.setColor(0);
                  // The stroke is 2dp wide, and the int cast truncates (density 1.5 gives 3px).
                  // Its color -1 is opaque white, 0xFFFFFFFF.
                  drawable.setStroke((int) (2 * thumbnail.getResources().getDisplayMetrics().density), -1);
               } else {
                  // A null foreground removes the outline when focus leaves.
                  drawable = null;
               }
               thumbnail.setForeground(drawable);
               return;
            }
         case 1:
            LoginActivity.onViewFocusChange((LoginActivity)this.target, v, hasFocus);
            return;
         case 2:
            SubscriptionPaymentActivity.onViewFocusChange((SubscriptionPaymentActivity)this.target, v, hasFocus);
            return;
         case 3:
            AuroraVodActivity.onViewFocusChange((AuroraVodActivity)this.target, v, hasFocus);
            return;
         // Indices 4 and 5 have no case of their own and fall through to the default branch.
         case 6:
            CorexHomeActivity.onViewFocusChange((CorexHomeActivity)this.target, v, hasFocus);
            return;
         case 7:
            CorexShareDeviceActivity.onViewFocusChange((CorexShareDeviceActivity)this.target, v, hasFocus);
            return;
         case 8:
            MainActivity.onViewFocusChange((MainActivity)this.target, v, hasFocus);
            return;
         case 9:
            {
               z2.c_2 delegate = (z2.c_2) this.target;
               // This branch ignores both the view and hasFocus.
               delegate.t(delegate.u());
               return;
            }
         default:
            {
               z2.h_2 delegate = (z2.h_2) this.target;
               // The new focus flag is stored in l before q() is called. Only on focus loss is
               // t(false) then called and m cleared.
               delegate.l = hasFocus;
               delegate.q();
               if (!hasFocus) {
                  delegate.t(false);
                  delegate.m = false;
               }
               return;
            }
      }
   }
}
