/*
 * Sends a click on a dialog's view to one of two activity handlers. The kind fixed at construction
 * picks the handler, and both handlers receive the dialog and the clicked view.
 */
package app.playback;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dralera.client.ui.MainActivity;
import com.dralera.client.ui.live.PlayerActivity;

public final class DialogButtonClickListener implements View.OnClickListener {

    public final int kind;
    public final AlertDialog dialog;

    public DialogButtonClickListener(AlertDialog dialog, int paddingY) {

        // The constructor's second argument is stored as the kind. 0 picks the player's
        // seek-dialog handler and any other value picks the main-screen handler.
        this.kind = paddingY;

        this.dialog = dialog;
    }

    @Override
    public final void onClick(View anchorView) {
        switch (kind) {

            case 0:

                PlayerActivity.onVodTimeSeekDialogClick(dialog, anchorView);
                break;
            default:
                MainActivity.onDialogButtonClick(dialog, anchorView);
        }


    }
}
