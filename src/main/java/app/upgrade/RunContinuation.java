/*
 * Suspension frame for SyncManager.refreshVod: invokeSuspend stores the resumed value in result,
 * sets label's sign bit and re-enters refreshVod with this frame, whose fields persist across
 * suspension.
 */
package app.upgrade;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RunContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SyncManager owner;
    public SyncManager settings;

    public RunContinuation(SyncManager owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.refreshVod(0L, false, this);
    }
}
