/*
 * Dialog dismiss listener whose behaviour is chosen by kind; it carries four untyped arguments
 * whose meaning depends on that kind. Kind 0 forwards the dismissal to
 * KtvPlayerActivity.onDialogDismissed. Any other kind dismisses a held dialog if it is still
 * showing, drops every pending Handler callback and message, and cancels the coroutine scope
 * unless the context is a LifecycleOwner.
 */
package com.dralera.client.ui.ktv;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import java.util.concurrent.CancellationException;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.LifecycleOwner;
import holders.DialogHolder;
import kotlinx.coroutines.CoroutineScopeKt;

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
                // For kind 0 the arguments must be, in order, the activity, a KtvDeferredTask, a
                // DownloadManager and a MediaSource, or the casts throw ClassCastException.
                KtvPlayerActivity.onDialogDismissed((KtvPlayerActivity) this.first, (KtvDeferredTask) this.second, (DownloadManager) this.third, (MediaSource) this.fourth, dialogInterface);
                return;
            default:
                Handler handler = (Handler) this.second;
                Intrinsics.checkNotNullParameter(handler, "$handler");
                Context context = (Context) this.third;
                Intrinsics.checkNotNullParameter(context, "$context");
                CoroutineScope scope = (CoroutineScope) this.fourth;
                Intrinsics.checkNotNullParameter(scope, "$scope");
                DialogHolder holder = (DialogHolder) this.first;
                // first may be null; then the dialog step is skipped and only the handler and
                // scope are dealt with.
                if (holder != null) {
                    Dialog dialog = (Dialog) holder.value;
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                // A null token removes all callbacks and messages queued on this handler, not just
                // one.
                handler.removeCallbacksAndMessages(null);
                // The scope is cancelled only when the context is not a
                // LifecycleOwner.
                if (!(context instanceof LifecycleOwner)) {
                    CoroutineScopeKt.cancel(scope, (CancellationException) null);
                    return;
                }
                return;
        }
    }
}
