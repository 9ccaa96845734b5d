/*
 * Forwards a dialog dismissal to one of two player-activity handlers, passing the activity and the
 * dismissed dialog. Kind 0 goes to the general dialog handler and any other kind to the
 * optional-upgrade one.
 */
package app.playback;

import android.content.DialogInterface;

import com.dralera.client.ui.live.PlayerActivity;

public final class PlayerDismissListener implements DialogInterface.OnDismissListener {

    public final int kind;
    public final PlayerActivity activity;

    public PlayerDismissListener(PlayerActivity activity, int paddingY) {

        this.kind = paddingY;
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface anchorView) {
        switch (kind) {

            case 0:
                PlayerActivity.onPlayerDialogDismissed(activity, anchorView);
                break;

            default:

                PlayerActivity.onOptionalUpgradeDialogDismissed(activity, anchorView);

        }

    }
}
