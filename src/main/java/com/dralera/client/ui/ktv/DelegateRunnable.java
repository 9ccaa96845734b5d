/*
 * Runs a stored one-argument callback with whatever value a shared Kotlin ObjectRef holds when run
 * is called, so the holder can be filled in after this object is built.
 */
package com.dralera.client.ui.ktv;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class DelegateRunnable implements Runnable {
    public final int kind;
    public final Function1 target;
    public final Ref.ObjectRef holder;

    public DelegateRunnable(Lambda function, Ref.ObjectRef holder, int kind) {
        this.kind = kind;
        this.target = (Function1) function;
        this.holder = holder;
    }

    @Override
    public final void run() {
        // Both branches do the same thing: cast the target to KtvHomeCallback and pass it the
        // holder's element, so kind doesn't change the outcome.
        switch (this.kind) {
            case 0:
                Ref.ObjectRef holderRef = this.holder;
                ((KtvHomeCallback) this.target).invoke(holderRef.element);
                return;
            default:
                Ref.ObjectRef holderRef2 = this.holder;
                ((KtvHomeCallback) this.target).invoke(holderRef2.element);
                return;
        }
    }
}
