/*
 * Kind 0 forwards a dismissed dialog to PlayerActivity.onPlayerDialogDismissed, and any other kind
 * forwards it to onOptionalUpgradeDialogDismissed, each with the stored activity.
 */
package app.playback;

import android.content.DialogInterface;

import com.dralera.client.ui.live.PlayerActivity;

/** 对话框 dismiss listener，按 kind 分派。 */
public final class PlayerDialogDismissListener
implements DialogInterface.OnDismissListener {
    public final PlayerActivity activity;

    /**
     * Any kind other than 0 selects the optional-upgrade handler.
     */
    public PlayerDialogDismissListener(PlayerActivity activity, int arity) {
	this.kind = arity;
	this.activity = activity;
    }
    public final int kind;

    @Override
    public void onDismiss(DialogInterface dialog) {
        switch (this.kind) {
            case 0:
                PlayerActivity.onPlayerDialogDismissed(activity, dialog);
                return;
            default:
                PlayerActivity.onOptionalUpgradeDialogDismissed(activity, dialog);
                return;
        }
    }
}
