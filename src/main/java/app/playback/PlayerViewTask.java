/*
 * A Runnable that moves focus within PlayerActivity's VOD list for a given view, with the focus
 * action chosen by the kind passed to the constructor.
 */
package app.playback;

import android.view.View;

import com.dralera.client.ui.live.PlayerActivity;

public final class PlayerViewTask implements Runnable {
    public final int kind;
    public final PlayerActivity activity;
    public final View view;

    public PlayerViewTask(PlayerActivity activity, View view, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PlayerActivity.focusVodEntryFromMenu(this.activity, this.view);
                return;
            // Any kind other than 0 focuses the selected entry.
            default:
                PlayerActivity.focusVodSelectedEntry(this.activity, this.view);
                return;
        }
    }
}
