/*
 * Collects a title, message and two buttons on an AlertDialog.Builder and creates the dialog only
 * in show(), so setters called after show() take effect on the next show. Both buttons report to
 * whatever listener is set when they are clicked, and AlertDialog's own button handling dismisses
 * the dialog after the callback.
 */
package com.pelsatro.goddess.publics.view.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Stand-in (the class is missing from the tree): the legacy two-button TV dialog: a title, a text, a
 * cancel (left) and a confirm (right) button reported to one listener.
 */
public class TvCommonDialog {

    public interface OnDialogActionListener {
        void onCancel();

        void onConfirm();
    }

    private final AlertDialog.Builder builder;
    private AlertDialog dialog;
    private OnDialogActionListener listener;
    /**
     * Defaults to true, like AlertDialog, and reaches the builder only when show() runs.
     */
    private boolean cancelable = true;

    public TvCommonDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public void setTitle(String title) {
        builder.setTitle(title);
    }

    public void setContent(String content) {
        builder.setMessage(content);
    }

    public void setButtonText(String cancel, String confirm) {
        // Without this call the dialog has no buttons; calling it again replaces both texts and
        // handlers. The handlers read the listener field at click time, so the listener may be set
        // before or after this call.
        builder.setNegativeButton(cancel, (DialogInterface d, int which) -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        builder.setPositiveButton(confirm, (DialogInterface d, int which) -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }

    public void setOnDialogActionListener(OnDialogActionListener listener) {
        this.listener = listener;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void show() {
        // Each call builds a new dialog from the builder's current state and replaces the stored
        // one, so dismiss() acts on the most recently shown dialog.
        dialog = builder.setCancelable(cancelable).create();
        dialog.show();
    }

    public void dismiss() {
        // dismiss() before any show() does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
