package app.playback;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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

    /** The views the 3-argument form hands the listener (kind 8: an artist tile's overlay and its name). */
    public Object owner;
    public Object target;

    public FocusChangeHandler(Object owner, int kind, Object target) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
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

            case 8: {
                // A focused artist tile shows its overlay and scrolls a long name.
                TextView name = (TextView) this.target;
                ((View) this.owner).setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                name.setEllipsize(hasFocus ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
                name.setSelected(hasFocus);
                return;
            }

            default:

                KtvHomeActivity.onFilterFocusChange(view, hasFocus);
                return;
        }
    }
}
