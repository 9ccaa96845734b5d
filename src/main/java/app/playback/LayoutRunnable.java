/*
 * Runnable that applies one of two layout updates to a PlayerActivity and a FrameLayout when it
 * runs. Selector 0 sets the channel list panel width, and any other selector refreshes the panel
 * layout.
 */
package app.playback;

import android.widget.FrameLayout;

import com.dralera.client.ui.live.PlayerActivity;

public final class LayoutRunnable implements Runnable {

    public final FrameLayout f$1;

    public final PlayerActivity f$0;

    public final int $r8$classId;

    /**
     * Arguments are activity, frame, then selector; both views are passed unchanged to the static
     * handler.
     */
    public LayoutRunnable(PlayerActivity playerActivity, FrameLayout frameLayout, int i) {
        this.$r8$classId = i;
        this.f$0 = playerActivity;
        this.f$1 = frameLayout;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.$r8$classId) {
            case 0:
                PlayerActivity.applyChannelListPanelWidth(this.f$0, this.f$1);
                return;
            default:
                PlayerActivity.refreshPanelLayout(this.f$0, this.f$1);
                return;
        }
    }
}
