/*
 * Holds the suspend state of CorexCatchupActivity.loadChannelEpg between suspensions: the saved
 * activity and channel, the last result and the state label. invokeSuspend stores the incoming
 * result and calls loadChannelEpg again with this object.
 */
package com.dralera.client.ui.itv;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.api.model.Channel;

/* Suspend state for CorexCatchupActivity.loadChannelEpg. */
public final class LoadChannelEpgContinuation extends ContinuationImpl {
    public CorexCatchupActivity savedActivity;
    public Channel channel;
    public Object result;
    public int label;
    public final CorexCatchupActivity activity;

    public LoadChannelEpgContinuation(CorexCatchupActivity corexCatchupActivity, Continuation continuation) {
        super(continuation);
        this.activity = corexCatchupActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks the call as a resume of this object; since null is
        // passed for the channel, the resumed call has to take its state from these fields.
        this.label |= Integer.MIN_VALUE;
        CorexCatchupActivity corexCatchupActivity = this.activity;
        return corexCatchupActivity.loadChannelEpg(null, this);
    }
}
