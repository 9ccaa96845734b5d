/*
 * Handles a tap on the recharge dialog's confirm button. It validates the code and password, shows
 * a progress status and disables the button, then passes the input to whichever callback was
 * supplied. Only the async callback reports back, through RechargeStatusUpdater. The other two
 * callbacks close the dialog right away.
 */
package app.upgrade;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class RechargeSubmitListener implements View.OnClickListener {
    public final EditText etCode;
    public final EditText etPw;
    public final TextView tvStatus;
    public final Context ctx;
    public final Button button;
    public final Function3 asyncCallback;
    public final Function2 pairCallback;
    public final AlertDialog dialog;
    public final Function1 singleCallback;

    public RechargeSubmitListener(EditText etCode, EditText etPw, TextView tvStatus, Context ctx, Button button, Function3 asyncCallback, Function2 pairCallback, AlertDialog dialog, Function1 singleCallback) {
        this.etCode = etCode;
        this.etPw = etPw;
        this.tvStatus = tvStatus;
        this.ctx = ctx;
        this.button = button;
        this.asyncCallback = asyncCallback;
        this.pairCallback = pairCallback;
        this.dialog = dialog;
        this.singleCallback = singleCallback;
    }

    @Override
    public final void onClick(View view) {
        EditText etCode = this.etCode;
        Intrinsics.checkNotNullParameter(etCode, "$etCode");
        EditText etPw = this.etPw;
        Intrinsics.checkNotNullParameter(etPw, "$etPw");
        TextView tvStatus = this.tvStatus;
        Intrinsics.checkNotNullParameter(tvStatus, "$tvStatus");
        Context ctx = this.ctx;
        Intrinsics.checkNotNullParameter(ctx, "$ctx");
        View button = this.button;
        Intrinsics.checkNotNullParameter(button, "$button");
        AppCompatDialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        // The code is trimmed before use, but the password is passed with any surrounding spaces
        // kept.
        String code = StringsKt.trim((CharSequence) etCode.getText().toString()).toString();
        String password = etPw.getText().toString();
        // Blank input is rejected before anything is disabled, showing a prompt from string
        // resources, so the user can correct it and tap again.
        if (StringsKt.isBlank(code)) {
            tvStatus.setText(ctx.getString(2131952438));
        } else if (StringsKt.isBlank(password)) {
            tvStatus.setText(ctx.getString(2131952439));
        } else {
            tvStatus.setText("正在充值…");
            // Disabling the button stops a second tap from sending another request while the first
            // is pending.
            button.setEnabled(false);
            Button resultButton = this.button;
            // The result is shown on the button's UI thread.
            Function2 callback = (success, statusText) -> {
                resultButton.post(new RechargeStatusUpdater((Boolean) success, tvStatus, (String) statusText, resultButton, this.dialog));
                return Unit.INSTANCE;
            };
            // Priority is async, then pair, then single. With the async callback the dialog stays
            // open until the reported result closes it.
            Function3 asyncCallback = this.asyncCallback;
            if (asyncCallback != null) {
                asyncCallback.invoke(code, password, callback);
            } else {
                Function2 pairCallback = this.pairCallback;
                if (pairCallback != null) {
                    pairCallback.invoke(code, password);
                    // The pair and single callbacks give no result back, so the dialog is
                    // dismissed right after the call.
                    dialog.dismiss();
                } else {
                    Function1 singleCallback = this.singleCallback;
                    if (singleCallback != null) {
                        singleCallback.invoke(code);
                        dialog.dismiss();
                    }
                }
            }
        }
    }
}
