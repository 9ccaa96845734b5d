package com.dralera.client.ui.ktv;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

/**
 * Dismiss handler whose four slots change meaning with kind. Kind 0 needs activity, task,
 * repository and source in that order, or the casts fail.
 */
public final class DismissAction implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public DismissAction(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                KtvPlayerActivity.onDialogDismissed((KtvPlayerActivity) this.first, (KtvDeferredTask) this.second, (DownloadManager) this.third, (MediaSource) this.fourth, dialogInterface);
                return;
            default:
                Handler handler = (Handler) this.second;
                X3.h_2.e(handler, "$handler");
                Context context = (Context) this.third;
                X3.h_2.e(context, "$context");
                g4.A_2 scope = (g4.A_2) this.fourth;
                X3.h_2.e(scope, "$scope");
                w1.b_2 holder = (w1.b_2) this.first;
                // A null holder skips closing the dialog, but the handler is still emptied.
                if (holder != null) {
                    Dialog dialog = (Dialog) holder.b;
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                // A null token removes every pending callback and message on this handler.
                handler.removeCallbacksAndMessages(null);
                // The scope goes to g4.D_2.g only when the context is not an
                // androidx.lifecycle.v_2.
                if (!(context instanceof androidx.lifecycle.v_2)) {
                    g4.D_2.g(scope);
                    return;
                }
                return;
        }
    }
}
