/*
 * Continuation for PlaybackStore.loadLastChannelId. On resume it stores the resumed value, sets
 * the sign bit of stateBits, and re-enters loadLastChannelId with null arguments and itself as the
 * continuation.
 */
package app.playback;

public final class SuspendResultHolder extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int stateBits;
    public final PlaybackStore owner;

    public SuspendResultHolder(PlaybackStore playbackStore, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = playbackStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing with Integer.MIN_VALUE sets only the top bit and leaves the lower bits unchanged.
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.loadLastChannelId(null, null, this);
    }
}
