/*
 * Keeps the suspension state of the tracker's processEvent; on resumption it stores the delivered
 * value and re-enters processEvent with itself.
 */
package app.playback;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProgressTrackerContinuation extends ContinuationImpl {
    public final PlaybackProgressTracker owner;
    public Object result;
    public PlaybackProgressTracker stateMachine;
    public int state;

    public ProgressTrackerContinuation(PlaybackProgressTracker playbackProgressTracker, Continuation continuation) {
        super(continuation);
        this.owner = playbackProgressTracker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the call as a resumption of the suspended method.
        this.state |= Integer.MIN_VALUE;
        // Passes null for the event; on resumption the state and result fields carry what the call
        // needs.
        return this.owner.processEvent(null, this);
    }
}
