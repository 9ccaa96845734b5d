/*
 * Handles touch events for six kinds of target picked by type. Type 0 gives a button its own
 * press-and-release tracking, types 1 to 3 forward to static screen handlers, and type 4 activates
 * a toolbar button on touch. Any other value updates a focus controller on each finger lift and
 * records the time of that lift.
 */
package app.listener;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import app.focus.FocusController;
import app.toolbar.ToolbarButton;

import com.dralera.client.ui.me.MeFragment;
import com.dralera.client.ui.me.SubscriptionPaymentActivity;
import com.dralera.client.ui.search.SearchActivity;

import kotlin.jvm.internal.Intrinsics;

public final class TouchListener implements View.OnTouchListener {
   public final int type;
   public final Object target;

   public TouchListener(int type, Object target) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      int type = this.type;
      switch(type) {
      case 0:
         Button button = (Button)this.target;
         Intrinsics.checkNotNullParameter(button, "$button");
         boolean handled = true;
         switch(event.getActionMasked()) {
         case 0:
            view.setPressed(true);
            break;
         case 1:
            view.setPressed(false);
            float limit = (float)view.getWidth();
            float position = event.getX();
            // Clicks only if the lift lands inside the view bounds, edges included: on a 200 by 80
            // view, x 200 with y 0 clicks, but x 201 does not.
            if (0.0F <= position && position <= limit) {
               limit = (float)view.getHeight();
               position = event.getY();
               if (0.0F <= position && position <= limit) {
                  view.performClick();
               }
            }
            break;
         case 2:
         default:
            handled = true;
            break;
         case 3:
            view.setPressed(false);
         }

         // Because this branch always returns true, the view's own touch handling never runs,
         // which is why it sets the pressed state and calls performClick itself.
         UiHelper.updateButtonBackground(button);
         return handled;
      case 1:
         return MeFragment.onTouchInputModeDetected((MeFragment)this.target, view, event);
      case 2:
         return SubscriptionPaymentActivity.onPaymentTouch((SubscriptionPaymentActivity)this.target, view, event);
      case 3:
         return SearchActivity.handleTouch((SearchActivity)this.target, view, event);
      case 4:
         ToolbarButton toolbarButton = (ToolbarButton)this.target;
         if (!toolbarButton.isActive()) {
            toolbarButton.activate();
         }

         // Returns false so the toolbar button's own touch handling still runs.
         return false;
      default:
         FocusController controller = (FocusController)this.target;
         if (event.getAction() == 1) {
            long elapsed = System.currentTimeMillis();
            elapsed -= controller.lastTouchTime;
            boolean outsideWindow = false;
            // Taps more than 300 ms apart (or with a clock jump) reset the focus state
            if (!(elapsed >= 0L && elapsed <= 300L)) {
               outsideWindow = true;
            }

            if (outsideWindow) {
               controller.hasFocus = false;
            }

            controller.updateFocus();
            controller.hasFocus = true;
            controller.lastTouchTime = System.currentTimeMillis();
         }

         return false;
      }
   }
}
