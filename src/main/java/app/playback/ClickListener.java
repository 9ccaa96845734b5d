/*
 * Click listener bound to an AlertDialog. Kind 0 hands the dialog and the clicked view to the
 * player's seek-dialog handler, and any other kind hands them to the main activity's share-QR
 * handler.
 */
package app.playback;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dralera.client.ui.MainActivity;
import com.dralera.client.ui.live.PlayerActivity;

public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final AlertDialog host;

    public ClickListener(AlertDialog host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                PlayerActivity.onVodTimeSeekDialogClick(host, view);
                return;
            default:
                MainActivity.onShareDeviceQrClick(host, view);
                return;
        }
    }
}
