/*
 * Holds the suspended state of SyncManager.updateStaleIds between resumptions. The context and
 * PlaybackStore are kept for use after suspending, and label marks where to continue.
 */
package app.upgrade;

import android.content.Context;

import app.playback.PlaybackStore;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateStaleIdsContinuation extends ContinuationImpl {
    public final SyncManager manager;
    public PlaybackStore store;
    public Object result;
    public Context context;
    public int label;

    public UpdateStaleIdsContinuation(SyncManager manager, Continuation continuation) {
        super(continuation);
        this.manager = manager;
    }

    @Override
    final public Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumption, so updateStaleIds continues from label rather than
        // starting afresh.
        this.label |= Integer.MIN_VALUE;
        return manager.updateStaleIds(this);
    }
}
