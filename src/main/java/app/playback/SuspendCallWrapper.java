/*
 * Continuation object that keeps a resumed value and state flags for a PlaybackUiListener between
 * suspensions.
 */
package app.playback;

public final class SuspendCallWrapper extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final PlaybackUiListener owner;
    public Object result;
    public int state;

    public SuspendCallWrapper(PlaybackUiListener playbackUiListener, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = playbackUiListener;
    }

    // Stores the resumed value, flags the state and re-enters the suspend call.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of state and leaves its lower bits unchanged.
        this.state |= Integer.MIN_VALUE;
        return this.owner.j(null, null, this);
    }
}
