/*
 * Resumption object for the suspending ChannelSyncer.syncRequest. When the awaited result arrives,
 * invokeSuspend stores it in input, sets the resume flag on label, and calls syncRequest again
 * with this object so that the request continues where it paused.
 */
package app.playback;

import app.api.model.PlaybackProgressOutboxItem;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BatchContinuation extends ContinuationImpl {
    /**
     * value, step, source and input are slots where syncRequest can keep its values across a
     * suspension.
     */
    public Object value;
    public PlaybackProgressOutboxItem step;
    public kotlinx.coroutines.sync.Mutex source;
    public Object input;
    public int label;
    public final ChannelSyncer service;

    public BatchContinuation(ChannelSyncer channelSyncer, Continuation continuation) {
        super(continuation);
        this.service = channelSyncer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object syncRequest;
        this.input = obj;
        // Marks this call as a resumption of the suspended request
        this.label |= Integer.MIN_VALUE;
        syncRequest = this.service.syncRequest(null, this);
        return syncRequest;
    }
}
