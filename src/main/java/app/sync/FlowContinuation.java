/*
 * Holds the suspended state of CloudSyncManager.restorePlayerPrefs: the owning manager, a saved
 * repository reference, the resumed value and the label. On resume it re-enters restorePlayerPrefs
 * with this frame.
 */
package app.sync;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowContinuation extends ContinuationImpl {
    public final CloudSyncManager owner;
    public CloudSyncManager repository;
    public Object value;
    public int label;

    public FlowContinuation(CloudSyncManager cloudSyncManager, Continuation continuation) {
        super(continuation);
        this.owner = cloudSyncManager;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // The label's sign bit is set first, following Kotlin's resume convention, so the call is
        // treated as a resume.
        this.label |= Integer.MIN_VALUE;
        return this.owner.restorePlayerPrefs(this);
    }
}
