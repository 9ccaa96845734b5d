/*
 * Forwards a popup's dismissal to a static onPopupDismissed handler. Type 0 casts target to
 * PlayerActivity and any other type casts it to VodCategoryPlaylistFragment, so a mismatched
 * target throws ClassCastException when the popup closes.
 */
package app.playback;

import android.widget.PopupWindow;

import com.dralera.client.ui.live.PlayerActivity;
import com.dralera.client.ui.vod.VodCategoryPlaylistFragment;

public final class PopupDismissHandler implements PopupWindow.OnDismissListener {

    public final int type;

    /**
     * Held as Object so one class serves both kinds of owner.
     */
    public final Object target;

    public PopupDismissHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        switch (this.type) {
            case 0:
                PlayerActivity.onPopupDismissed((PlayerActivity) this.target);
                break;
            default:
                VodCategoryPlaylistFragment.onPopupDismissed((VodCategoryPlaylistFragment) this.target);
                break;
        }
    }
}
