/*
 * Holds the suspend state of CorexCatchupActivity.loadLineup: the saved activity, the last result
 * and the state label.
 */
package com.dralera.client.ui.itv;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/* Suspend state for CorexCatchupActivity.loadLineup. */
public final class LoadLineupContinuation extends ContinuationImpl {
    public CorexCatchupActivity savedActivity;
    public Object result;
    public int label;
    public final CorexCatchupActivity activity;

    public LoadLineupContinuation(CorexCatchupActivity corexCatchupActivity, Continuation continuation) {
        super(continuation);
        this.activity = corexCatchupActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit in label marks the next loadLineup call as a resume of this object rather
        // than a fresh start.
        this.label |= Integer.MIN_VALUE;
        return this.activity.loadLineup(this);
    }
}
