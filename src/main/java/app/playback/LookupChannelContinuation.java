/*
 * Resumption object for PlayerActivity.lookupLiveChannelFromLineup. invokeSuspend saves the
 * incoming result in arg, sets the resume flag on bits, and re-enters the lookup with this object
 * and 0L as the numeric argument. activity and offset are slots where the lookup can keep values
 * across a suspension.
 */
package app.playback;

import com.dralera.client.ui.live.PlayerActivity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LookupChannelContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public PlayerActivity activity;
    public long offset;
    public Object arg;
    public int bits;
    public final PlayerActivity owner;

    public LookupChannelContinuation(PlayerActivity playerActivity, Continuation continuation) {
        super(continuation);
        this.owner = playerActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object lookupLiveChannelFromLineup;
        this.arg = obj;
        // Marks this call as a resumption of the suspended lookup
        this.bits |= Integer.MIN_VALUE;
        lookupLiveChannelFromLineup = this.owner.lookupLiveChannelFromLineup(0L, this);
        return lookupLiveChannelFromLineup;
    }
}
