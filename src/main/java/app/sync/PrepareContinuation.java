/*
 * Holds the suspended state of CloudSyncManager.syncDeletedIds, keeping a Context and a
 * PlaybackResult across suspension alongside the resumed value and the label. invokeSuspend stores
 * the value and re-enters syncDeletedIds with this frame.
 */
package app.sync;

import android.content.Context;

import app.playback.PlaybackResult;


import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class PrepareContinuation extends ContinuationImpl {
    public Context context;
    public int label;
    public final CloudSyncManager owner;
    public PlaybackResult result;
    public Object value;

    public PrepareContinuation(CloudSyncManager cloudSyncManager, Continuation continuation) {
        super(continuation);
        this.owner = cloudSyncManager;
    }

    @Override // coroutines.BaseContinuation
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // The sign bit marks this as a resume under Kotlin's suspend convention.
        this.label |= Integer.MIN_VALUE;
        return this.owner.syncDeletedIds(this);
    }
}
