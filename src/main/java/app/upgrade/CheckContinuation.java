/*
 * Suspension frame for SyncManager.refreshChannel: invokeSuspend stores the resumed value in
 * result, sets label's sign bit and re-enters refreshChannel with this frame, whose label and
 * settings fields persist across suspension.
 */
package app.upgrade;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CheckContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SyncManager owner;
    public SyncManager settings;

    public CheckContinuation(SyncManager owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.refreshChannel(0L, false, this);
    }
}
