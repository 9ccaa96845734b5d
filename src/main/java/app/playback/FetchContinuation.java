/*
 * Resumption object for the suspending ChannelSyncer.syncChannels. invokeSuspend saves the
 * incoming result in input, sets the resume flag on label, and calls syncChannels again with this
 * object so that the sync continues where it paused.
 */
package app.playback;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

public final class FetchContinuation extends ContinuationImpl {
    /**
     * owner, callback, source, iterator and first are slots where syncChannels can keep values,
     * such as a partly consumed Iterator, across a suspension.
     */
    public ChannelSyncer owner;
    public Function2 callback;
    public kotlinx.coroutines.sync.Mutex source;
    public Iterator iterator;
    public Object first;
    public Object input;
    public int label;
    public final ChannelSyncer service;

    public FetchContinuation(ChannelSyncer channelSyncer, Continuation continuation) {
        super(continuation);
        this.service = channelSyncer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object syncChannels;
        this.input = obj;
        // Marks this call as a resumption of the suspended sync
        this.label |= Integer.MIN_VALUE;
        syncChannels = this.service.syncChannels(null, this);
        return syncChannels;
    }
}
