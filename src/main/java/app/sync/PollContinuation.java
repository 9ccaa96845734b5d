/*
 * Holds the suspended state of CloudSyncManager.syncChannel: the owning manager, a saved
 * repository reference, the resumed value and the label. On resume it re-enters syncChannel with
 * this frame.
 */
package app.sync;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PollContinuation extends ContinuationImpl {
    public final CloudSyncManager owner;
    public CloudSyncManager repository;
    public Object value;
    public int label;

    public PollContinuation(CloudSyncManager cloudSyncManager, Continuation continuation) {
        super(continuation);
        this.owner = cloudSyncManager;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // The sign bit on label flags a resume under Kotlin's suspend convention.
        this.label |= Integer.MIN_VALUE;
        return this.owner.syncChannel(0L, false, this);
    }
}
