/*
 * Runnable that calls one of two player-activity methods with one bound string. Kind 0 runs
 * runSetItvCategoryHidden with that text, and any other kind retries playback after network
 * recovery with the same text.
 */
package app.playback;

import com.dralera.client.ui.live.PlayerActivity;

public final class PlayerRunnable implements Runnable {

    public final int kind;
    public final PlayerActivity activity;

    public final String text;


    public PlayerRunnable(PlayerActivity activity, String paddingY, int kind) {

        this.kind = kind;

        this.activity = activity;
        this.text = paddingY;
    }


    @Override
    public final void run() {
        switch (kind) {

            case 0:
                PlayerActivity.runSetItvCategoryHidden(activity, this.text);
                break;

            default:

                PlayerActivity.retryPlaybackAfterNetworkRecovery(activity, this.text);

        }

    }
}
