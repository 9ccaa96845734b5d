/*
 * Resumes a suspended store.isAvailable call. It saves the resumed result, sets the sign bit of
 * label, and re-enters isAvailable with null arguments. isAvailable must therefore take its state
 * from this object.
 */
package app.playback;

public final class SuspendCallContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public String savedValue;

    public Object result;

    public final PlaybackStore store;

    public int label;

    public SuspendCallContinuation(PlaybackStore playbackStore, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.store = playbackStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.store.isAvailable(null, null, this);
    }
}
