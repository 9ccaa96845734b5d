package app.upgrade;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Switches a styled dialog button between its focused and normal backgrounds: the case of the
 * merged focus listener app.playback.FocusChangeHandler that HumanVerificationDialog
 * .styleFocusableButton constructs, written out until that class joins the build.
 */
public final class StyledButtonFocusListener implements View.OnFocusChangeListener {
    public final GradientDrawable focusedBg;
    public final GradientDrawable normalBg;

    public StyledButtonFocusListener(GradientDrawable focusedBg, GradientDrawable normalBg) {
        this.focusedBg = focusedBg;
        this.normalBg = normalBg;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        view.setBackground(hasFocus ? this.focusedBg : this.normalBg);
    }
}
