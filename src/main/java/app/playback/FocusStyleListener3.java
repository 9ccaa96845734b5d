/*
 * Stateless focus listener whose selector picks one styling action for the view that changed
 * focus: a PlayerActivity bottom-menu style, a scale reset, an activated-state and background
 * switch, or a KtvHomeActivity focus style.
 */
package app.playback;

import android.view.View;

import com.dralera.client.ui.ktv.KtvHomeActivity;
import com.dralera.client.ui.live.PlayerActivity;

public final class FocusStyleListener3 implements View.OnFocusChangeListener {

    public final int $r8$classId;

    public FocusStyleListener3(int i) {
        this.$r8$classId = i;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.$r8$classId) {
            case 0:
                PlayerActivity.applyBottomMenuButtonFocusableStyle2(view, hasFocus);
                return;
            case 1:
                // Any running animation is cancelled first so it cannot overwrite the 1.0 scale.
                // This happens on both gain and loss of focus.
                view.animate().cancel();
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                return;
            case 2:
                view.setActivated(hasFocus);
                // Activated state and background drawable both follow the focus flag, so they
                // always change together.
                view.setBackgroundResource(hasFocus ? 2131231101 : 2131231100);
                return;
            default:
                KtvHomeActivity.applyFocusStyle(view, hasFocus);
                return;
        }
    }
}
