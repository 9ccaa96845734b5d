/*
 * Holds the suspended state of SyncManager.sync between resumptions, with label marking where to
 * continue and syncRef kept for use after suspending.
 */
package app.upgrade;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncContinuation extends ContinuationImpl {
    public SyncManager syncRef;
    public Object result;
    public final SyncManager manager;
    public int label;

    public SyncContinuation(SyncManager manager, Continuation continuation) {
        super(continuation);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption, so sync continues from label instead of starting again.
        this.label |= Integer.MIN_VALUE;
        return manager.sync(this);
    }
}
