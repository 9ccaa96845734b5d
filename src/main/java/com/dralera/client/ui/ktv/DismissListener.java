/*
 * Handles a dialog's dismissal in one of two ways, picked by kind, which is fixed at construction.
 * Kind 0 forwards the dismissal to KtvPlayerActivity.onDialogDismissed, passing the activity,
 * KtvDispatchRunnable, KtvDownloadStore and SongIdCallback held in the four slots. Any other kind
 * treats the slots as a DialogHolder, Handler, Context and CoroutineScope and tears down the work
 * tied to the dialog.
 */
package com.dralera.client.ui.ktv;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.LifecycleOwner;
import holders.DialogHolder;
import kotlinx.coroutines.CoroutineScopeKt;
import java.util.concurrent.CancellationException;

public final class DismissListener implements DialogInterface.OnDismissListener {
    /**
     * Selects the branch in onDismiss. The required types of first through fourth depend on it,
     * and a mismatch fails with a ClassCastException at dismissal, not at construction.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public DismissListener(final Object first, final Object second, final Object third, final Object fourth, final int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        final int kind = this.kind;
        final Object first = this.first;
        if (kind != 0) {
            final Handler handler = (Handler)this.second;
            Intrinsics.checkNotNullParameter(handler, "$handler");
            final Context context = (Context)this.third;
            Intrinsics.checkNotNullParameter(context, "$context");
            final CoroutineScope coroutineScope = (CoroutineScope)this.fourth;
            Intrinsics.checkNotNullParameter(coroutineScope, "$scope");
            final DialogHolder dialogRef = (DialogHolder)first;
            if (dialogRef != null) {
                final Dialog b = (Dialog)dialogRef.value;
                if (b.isShowing()) {
                    b.dismiss();
                }
            }
            // Passing null drops every pending callback and message on the handler, so no delayed
            // task runs after the dialog is gone.
            handler.removeCallbacksAndMessages((Object)null);
            // The scope is cancelled only when the context is not a LifecycleOwner; both paths
            // then return the same way.
            if (!(context instanceof LifecycleOwner)) {
                CoroutineScopeKt.cancel(coroutineScope, (CancellationException) null);
                return;
            }
            return;
        }
        else {
            final KtvDispatchRunnable listener = (KtvDispatchRunnable)this.second;
            final SongIdCallback observer = (SongIdCallback)this.fourth;
            KtvPlayerActivity.onDialogDismissed((KtvPlayerActivity)first, listener, (KtvDownloadStore)this.third, observer, dialogInterface);
            return;
        }
    }
}
