/*
 * Continuation object that lets PlayerActivity.renderLineupPartitions resume after it suspends.
 * The fields keep the values that function saves between steps, and invokeSuspend re-enters it
 * with this object.
 */
package app.playback;

import com.dralera.client.ui.live.PlayerActivity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function0;

public final class RenderLineupContinuation extends ContinuationImpl {
    public PlayerActivity playerActivity;
    public Function0 stateProvider;
    public Object result;
    public int label;
    public final PlayerActivity host;

    public RenderLineupContinuation(PlayerActivity host, Continuation completion) {
        super(completion);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit of label marks the call as a resumption, so the function reads its
        // state from this object rather than from the null arguments.
        this.label |= Integer.MIN_VALUE;
        return this.host.renderLineupPartitions(null, null, this);
    }
}
