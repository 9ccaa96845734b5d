package app.sync;

import N3.e_2;

import coroutines.BaseContinuation;

/**
 * Resume frame for CloudSyncManager.syncVod. The sign bit on label marks a resumption.
 */
public final class CheckContinuation extends BaseContinuation {
    public final CloudSyncManager owner;
    public CloudSyncManager repository;
    public Object value;
    public int label;

    public CheckContinuation(CloudSyncManager cloudSyncManager, e_2 continuation) {
        super(continuation);
        this.owner = cloudSyncManager;
    }

    @Override // coroutines.BaseContinuation
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.syncVod(0L, false, this);
    }
}
