/*
 * A touch listener for the primary and backup source rows. It dispatches by type to the static
 * onSourceTouch handler of one of four activities, or handles the event inline for any other type.
 * The inline branch switches to touch mode through the shared touchInputMode flag and strips focus
 * and highlights from both rows. The inline branch returns false in every case, so the event is
 * never consumed there and the views still get their normal handling.
 */
package app.playback;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dralera.client.ui.MainActivity;
import com.dralera.client.ui.block.BlockingActivity;
import com.dralera.client.ui.live.PlayerActivity;
import com.dralera.client.ui.login.LoginActivity;

public final class TouchDispatcher implements View.OnTouchListener {

    /**
     * 0 goes to PlayerActivity, 1 to LoginActivity, 2 to MainActivity, 3 to BlockingActivity, and
     * other values are handled inline. For the four handlers, their boolean result decides whether
     * the event is consumed.
     */
    public final int type;

    public final kotlin.jvm.internal.Ref.BooleanRef touchInputMode;

    public final TextView primaryLabel;

    public final TextView backupLabel;

    public final View primaryContainer;

    public final View backupContainer;

    public TouchDispatcher(kotlin.jvm.internal.Ref.BooleanRef touchInputMode, TextView textView, TextView textView2, View view, View view2, int type) {
        this.type = type;
        this.touchInputMode = touchInputMode;
        this.primaryLabel = textView;
        this.backupLabel = textView2;
        this.primaryContainer = view;
        this.backupContainer = view2;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.type) {
            case 0:
                View view2 = this.primaryContainer;
                View view3 = this.backupContainer;
                return PlayerActivity.onSourceTouch(this.touchInputMode, this.primaryLabel, this.backupLabel, view2, view3, view, motionEvent);
            case 1:
                View view4 = this.primaryContainer;
                View view5 = this.backupContainer;
                return LoginActivity.onSourceTouch(this.touchInputMode, this.primaryLabel, this.backupLabel, view4, view5, view, motionEvent);
            case 2:
                View view6 = this.primaryContainer;
                View view7 = this.backupContainer;
                return MainActivity.onSourceTouch(this.touchInputMode, this.primaryLabel, this.backupLabel, view6, view7, view, motionEvent);
            case 3:
                View view8 = this.primaryContainer;
                View view9 = this.backupContainer;
                return BlockingActivity.onSourceTouch(this.touchInputMode, this.primaryLabel, this.backupLabel, view8, view9, view, motionEvent);
            default:
                kotlin.jvm.internal.Ref.BooleanRef touchInputMode = this.touchInputMode;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(touchInputMode, "$touchInputMode");
                // On ACTION_DOWN the shared touchInputMode.element flag is set. Nothing here sets it
                // back, and FocusChangeDispatcher reads it to drop focus highlights.
                if (motionEvent.getAction() == 0) {
                    touchInputMode.element = true;
                    TextView textView9 = this.primaryLabel;
                    // Turning off focus in touch mode first stops the labels from taking focus
                    // from later touches; clearFocus then drops any focus they already hold.
                    textView9.setFocusableInTouchMode(false);
                    TextView textView10 = this.backupLabel;
                    textView10.setFocusableInTouchMode(false);
                    textView9.clearFocus();
                    textView10.clearFocus();
                    // Both containers are set to transparent here as well. FocusChangeDispatcher's
                    // inline branch then keeps them transparent while the flag stays set.
                    this.primaryContainer.setBackgroundResource(android.R.color.transparent);
                    this.backupContainer.setBackgroundResource(android.R.color.transparent);
                    return false;
                }
                // Any other action, such as move, up or cancel, leaves state untouched and is
                // passed on.
                return false;
        }
    }
}
