/*
 * Focus-change listener tied to one Button, with an integer selector that picks which focus
 * behavior runs each time the button gains or loses focus. Selectors 0, 2, 3 and 4 pass the
 * button, view and focus flag to static handlers on activity classes. Selector 1 refreshes the
 * background through UiHelper, and any other selector sets the background directly.
 */
package app.playback;

import android.view.View;
import android.widget.Button;

import app.listener.UiHelper;

import com.dralera.client.ui.MainActivity;
import com.dralera.client.ui.itv.CorexHomeActivity;
import com.dralera.client.ui.itv.ItvHomeActivity;
import com.dralera.client.ui.live.PlayerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ButtonFocusListener implements View.OnFocusChangeListener {

    public final Button f$0;

    /**
     * Set once in the constructor, so one instance always runs the same branch.
     */
    public final int $r8$classId;

    public ButtonFocusListener(Button button, int i) {
        this.$r8$classId = i;
        this.f$0 = button;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        Button button = this.f$0;
        switch (this.$r8$classId) {
            case 0:
                PlayerActivity._init_$lambda$265(button, view, hasFocus);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(button, "$button");
                UiHelper.updateButtonBackground(button);
                return;
            case 2:
                CorexHomeActivity.onExitButtonFocusChanged(button, view, hasFocus);
                return;
            case 3:
                ItvHomeActivity.onExitButtonFocusChange(button, view, hasFocus);
                return;
            case 4:
                MainActivity.applyExitConfirmFocusChange(button, view, hasFocus);
                return;
            default:
                Intrinsics.checkNotNullParameter(button, "$button");
                // The focus flag is ignored here and the button's own state decides the
                // background: the highlight drawable shows while it is pressed, or while it is
                // focused outside touch mode. For example, a button that is focused but not
                // pressed in touch mode gets the transparent background.
                button.setBackgroundResource((button.isPressed() || (button.isFocused() && !button.isInTouchMode())) ? 2131231103 : android.R.color.transparent);
                return;
        }
    }
}
