/*
 * Focus listener that styles a dialog button with a GradientDrawable when its focus changes. mode
 * picks one of three static handlers, in PlayerActivity, ItvHomeActivity or MainActivity, and each
 * one gets the stored button and drawable plus the view and its focus state.
 */
package app.playback;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;

import com.dralera.client.ui.MainActivity;
import com.dralera.client.ui.itv.ItvHomeActivity;
import com.dralera.client.ui.live.PlayerActivity;

public final class FocusStyleListener implements View.OnFocusChangeListener {
    public final int mode;
    public final Button button;
    public final GradientDrawable highlight;

    public FocusStyleListener(Button button, GradientDrawable gradientDrawable, int i) {
        this.mode = i;
        this.button = button;
        this.highlight = gradientDrawable;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        switch (this.mode) {
            case 0:
                PlayerActivity.onDialogButtonFocusChange(this.button, this.highlight, view, z);
                return;
            case 1:
                ItvHomeActivity.onGeoButtonFocusChange(this.button, this.highlight, view, z);
                return;
            // Any mode other than 0 or 1 ends up here.
            default:
                MainActivity.applyGeoDialogButtonFocusStyle2(this.button, this.highlight, view, z);
                return;
        }
    }
}
