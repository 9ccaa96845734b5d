/*
 * Applies a recharge result to the dialog on the UI thread. Success shows the message and closes
 * the dialog shortly after, while failure shows the message and re-enables the submit button for
 * another try.
 */
package app.upgrade;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

public final class RechargeStatusUpdater implements Runnable {
    public final boolean success;
    public final TextView tvStatus;
    public final String message;
    public final Button button;
    public final AlertDialog dialog;

    public RechargeStatusUpdater(boolean success, TextView tvStatus, String message, Button button, AlertDialog dialog) {
        this.success = success;
        this.tvStatus = tvStatus;
        this.message = message;
        this.button = button;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        TextView tvStatus = this.tvStatus;
        Intrinsics.checkNotNullParameter(tvStatus, "$tvStatus");
        View button = this.button;
        Intrinsics.checkNotNullParameter(button, "$button");
        AlertDialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        // A null message is replaced by a fixed success or failure text.
        if (this.success) {
            String text = this.message;
            if (text == null) {
                text = "充值成功";
            }
            tvStatus.setText(text);
            // The 300 ms delay leaves the success text visible briefly. The button stays disabled,
            // so no second submit can start before the dialog closes.
            button.postDelayed(() -> {
                // A dialog that is already hidden is left alone; a failure while dismissing is
                // dropped.
                if (dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (Throwable th) {
                        kotlin.ResultKt.createFailure(th);
                    }
                }
            }, 300L);
        } else {
            // The submit button was disabled when the request started, so it must be re-enabled
            // here to allow a retry.
            button.setEnabled(true);
            String text = this.message;
            if (text == null) {
                text = "充值失败";
            }
            tvStatus.setText(text);
        }
    }
}
