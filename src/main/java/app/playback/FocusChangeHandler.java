package app.playback;

import android.view.View;

import com.dralera.client.ui.ktv.KtvHomeActivity;
import com.dralera.client.ui.live.PlayerActivity;

/**
 * Kind 0 styles a bottom menu button. Kind 1 resets the scale on every focus change. Kind 2
 * toggles the activated state and background. Any other kind handles filter focus.
 */
public final class FocusChangeHandler implements View.OnFocusChangeListener {



    public final int kind;



    public FocusChangeHandler(int kind){

        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {

        switch (this.kind) {

            case 0:

                PlayerActivity.applyBottomMenuButtonBackground(view, hasFocus);
                return;

            case 1:
                // The running animation is cancelled first, so it cannot overwrite the reset
                // scale.
                view.animate().cancel();
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                return;

            case 2:
                view.setActivated(hasFocus);
                view.setBackgroundResource(hasFocus ? 2131231102 : 2131231101);
                return;

            default:

                KtvHomeActivity.onFilterFocusChange(view, hasFocus);
                return;
        }
    }
}
