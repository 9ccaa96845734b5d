/*
 * A zero-argument Kotlin function reference that restyles a single Button each time it is invoked.
 * The constructor records a kind, and invoke() switches on that kind. Kinds 0 to 3 hand the button
 * to an activity's static exit-confirm background refresher, and any other kind sets the highlight
 * background directly. Every path returns the same l_2.a value.
 */
package app.playback;

import android.view.View;
import android.widget.Button;

import com.dralera.client.ui.MainActivity;
import com.dralera.client.ui.itv.CorexHomeActivity;
import com.dralera.client.ui.itv.ItvHomeActivity;
import com.dralera.client.ui.live.PlayerActivity;

import kotlin.Unit;
import X3.g_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class FocusRefreshFunction extends FunctionReferenceImpl implements Function0 {
    public final int kind;
    public final Button button;

    public FocusRefreshFunction(Button button, int kind) {
        // The reported name and signature follow the kind: kind 4 gives refresh with the
        // bindFocusStyle$refresh signature, kind 2 gives the refreshBackground$40 signature, and
        // other kinds give the plain refreshBackground signature.
        super(0, g_2.class, kind != 4 ? "refreshBackground" : "refresh", kind != 4 ? kind != 2 ? "applyExitConfirmButtonFocusStyle$refreshBackground(Landroid/widget/Button;)V" : "applyExitConfirmButtonFocusStyle$refreshBackground$40(Landroid/widget/Button;)V" : "bindFocusStyle$refresh(Landroid/widget/Button;)V", 0);
        this.kind = kind;
        this.button = button;
    }

    @Override
    public final Object invoke() {
        // Kind 0 goes to PlayerActivity, 1 to CorexHomeActivity, 2 to ItvHomeActivity and 3 to
        // MainActivity.
        switch (this.kind) {
            case 0:
                PlayerActivity.applyExitConfirmButtonFocusStyle$refreshBackground(this.button);
                return l_2.a;
            case 1:
                CorexHomeActivity.applyExitConfirmButtonFocusStyle$refreshBackground(this.button);
                return l_2.a;
            case 2:
                ItvHomeActivity.applyExitConfirmButtonFocusStyle$refreshBackground$40(this.button);
                return l_2.a;
            case 3:
                MainActivity.applyExitConfirmButtonFocusStyle$refreshBackground(this.button);
                return l_2.a;
            default:
                // Highlighted background while pressed, or focused outside touch mode
                View bindFocusStyleHighlightTarget = this.button;
                // The state is read again on each invoke, so the background follows the button's
                // current pressed and focus state.
                bindFocusStyleHighlightTarget.setBackgroundResource((bindFocusStyleHighlightTarget.isPressed() || (bindFocusStyleHighlightTarget.isFocused() && !bindFocusStyleHighlightTarget.isInTouchMode())) ? 2131231104 : android.R.color.transparent);
                return l_2.a;
        }
    }
}
