package app.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import androidx.lifecycle.LifecycleOwner;

import holders.DialogHolder;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import java.util.concurrent.CancellationException;

import kotlin.jvm.internal.Intrinsics;

/**
 * Cleans up when the verification dialog goes: case 1 of the merged
 * com.dralera.client.ui.ktv.DismissListener, split out for HumanVerificationDialog until that class
 * joins the build.
 */
public final class ChallengeDismissListener implements DialogInterface.OnDismissListener {
    public final DialogHolder tipsHolder;
    public final Handler handler;
    public final Context context;
    public final CoroutineScope scope;

    public ChallengeDismissListener(DialogHolder tipsHolder, Handler handler, Context context, CoroutineScope scope) {
        this.tipsHolder = tipsHolder;
        this.handler = handler;
        this.context = context;
        this.scope = scope;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(this.handler, "$handler");
        Intrinsics.checkNotNullParameter(this.context, "$context");
        Intrinsics.checkNotNullParameter(this.scope, "$scope");
        if (this.tipsHolder != null) {
            Dialog tips = (Dialog) this.tipsHolder.value;
            // Dismisses the held dialog only if it is still showing.
            if (tips.isShowing()) {
                tips.dismiss();
            }
        }
        // A null token removes every pending callback and message on this handler.
        this.handler.removeCallbacksAndMessages(null);
        // Only the scope this dialog made itself is cancelled, not a lifecycle scope.
        if (!(this.context instanceof LifecycleOwner)) {
            CoroutineScopeKt.cancel(this.scope, (CancellationException) null);
        }
    }
}
