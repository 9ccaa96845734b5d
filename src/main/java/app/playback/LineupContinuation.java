package app.playback;

import com.dralera.client.ui.live.PlayerActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the suspension state of loadLineupPreferFresh. The resumed value is stored in result
 * before the method is re-entered.
 */
public final class LineupContinuation extends ContinuationImpl {
    public final PlayerActivity playerActivity;
    public Object result;
    public int state;
    public Object lineup;

    public LineupContinuation(PlayerActivity playerActivity, Continuation continuation) {
        super(continuation);
        this.playerActivity = playerActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the call as a resumption of the suspended method.
        this.state |= Integer.MIN_VALUE;
        return this.playerActivity.loadLineupPreferFresh(this);
    }
}
