/*
 * Handles a button press in a player-screen dialog. Kind 0 forwards the dialog and button to the
 * activity's exit-confirm handler. Any other kind disables the message config and shuts the app
 * down.
 */
package app.playback;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Process;

import app.upgrade.MessageConfig;
import com.dralera.client.ui.live.PlayerActivity;

public final class PlayerDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind ;

    public final PlayerActivity activity;

    public PlayerDialogClickListener(PlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface anchorView, int paddingX) {

        switch (kind) {

            case 0:
                PlayerActivity.onExitPlayerConfirmButton(activity, anchorView, paddingX);
                break;
            default:
                MessageConfig.disable();

                // Close every task of the app and end the process
                Activity paddingY = activity;
                // finishAffinity closes this activity and those below it in the same task. On API
                // 21 and up, finishAndRemoveTask also removes the task from recents.
                paddingY.finishAffinity();
                if (Build.VERSION.SDK_INT >= 21) {
                    paddingY.finishAndRemoveTask();
                }
                paddingY.moveTaskToBack(true);
                // Killing the process comes last and ends anything still running after the
                // activities finish.
                Process.killProcess(Process.myPid());
        }


    }
}
