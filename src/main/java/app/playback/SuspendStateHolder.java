/*
 * Continuation for PlaybackStore.findFirstChannelId. On resume it saves the value in input, sets
 * the top bit of stateBits while keeping the lower bits, and re-enters that method with itself as
 * the continuation. Its frame and helper fields are not touched here.
 */
package app.playback;

import app.content.ContentRepository;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendStateHolder extends ContinuationImpl {
    public ContentRepository frame;
    public PlaybackStore helper;
    public Object input;
    public int stateBits;
    public final PlaybackStore owner;

    public SuspendStateHolder(PlaybackStore playbackStore, Continuation continuation) {
        super(continuation);
        this.owner = playbackStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return owner.findFirstChannelId(null, this);
    }
}
