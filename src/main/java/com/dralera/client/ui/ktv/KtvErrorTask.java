/*
 * Runnable that reports a busy KTV download operation by invoking its callback with an
 * IllegalStateException.
 */
package com.dralera.client.ui.ktv;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class KtvErrorTask implements Runnable {
    public final int kind;
    public final Function1 onComplete;

    public KtvErrorTask(Lambda lambda, int i) {
        this.kind = i;
        this.onComplete = (Function1) lambda;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Function1 function1 = this.onComplete;
        // Kind 0 reports a clear that is already running. Any other kind, such as 1, reports a
        // removal that is already running.
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(function1, "$onComplete");
                function1.invoke(new IllegalStateException("KTV download clear already in progress"));
                return;
            default:
                Intrinsics.checkNotNullParameter(function1, "$onComplete");
                function1.invoke(new IllegalStateException("KTV download removal already in progress"));
                return;
        }
    }
}
