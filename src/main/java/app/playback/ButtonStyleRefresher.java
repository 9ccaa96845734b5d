/*
 * Wraps a Button and an integer kind as a no-argument Kotlin function that re-applies that
 * button's focus background when invoked. Kinds 0 to 3 forward the button to a static
 * background-refresh helper on one of four activities. Any other kind sets the background
 * directly. The name and signature strings given to the superclass only describe the referenced
 * function, because invoke dispatches on kind alone.
 */
package app.playback;

import android.view.View;
import android.widget.Button;

import com.dralera.client.ui.MainActivity;
import com.dralera.client.ui.itv.CorexHomeActivity;
import com.dralera.client.ui.itv.ItvHomeActivity;
import com.dralera.client.ui.live.PlayerActivity;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ButtonStyleRefresher extends FunctionReferenceImpl implements Function0 {
    public final int kind;
    public final Button button;

    public ButtonStyleRefresher(Button button, int kind) {
        // Kind 4 gets the name "refresh" and every other kind gets "refreshBackground". Kind 2 has
        // its own signature string, and kinds 0, 1, 3 and anything above 4 share the last one.
        super(0, Intrinsics.Kotlin.class, kind == 4 ? "refresh" : "refreshBackground", kind == 4 ? "bindFocusStyle$refresh(Landroid/widget/Button;)V" : kind == 2 ? "applyExitConfirmButtonFocusStyle$refreshBackground$33(Landroid/widget/Button;)V" : "applyExitConfirmButtonFocusStyle$refreshBackground(Landroid/widget/Button;)V", 0);
        this.kind = kind;
        this.button = button;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                PlayerActivity.applyExitConfirmButtonFocusStyle$refreshBackground(this.button);
                return Unit.INSTANCE;
            case 1:
                CorexHomeActivity.applyExitConfirmButtonFocusStyle$refreshBackground(this.button);
                return Unit.INSTANCE;
            case 2:
                ItvHomeActivity.applyExitConfirmButtonFocusStyle$refreshBackground$33(this.button);
                return Unit.INSTANCE;
            case 3:
                MainActivity.applyExitConfirmButtonFocusStyle$refreshBackground(this.button);
                return Unit.INSTANCE;
            default:
                View view = this.button;
                // The highlight resource shows while the button is pressed, or while it is focused
                // outside touch mode. Otherwise the background turns transparent, so in touch mode
                // focus alone never highlights the button.
                view.setBackgroundResource((view.isPressed() || (view.isFocused() && !view.isInTouchMode())) ? 2131231103 : android.R.color.transparent);
                return Unit.INSTANCE;
        }
    }
}
