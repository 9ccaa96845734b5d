package com.dralera.client.ui.itv;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.api.model.Channel;

/* Suspend state for CorexCatchupActivity.loadProgramsOnly. */
public final class ProgramsContinuation extends ContinuationImpl {
    public CorexCatchupActivity savedActivity;
    public Channel channel;
    public CorexCatchupActivity targetActivity;
    public Object result;
    public int label;
    public final CorexCatchupActivity activity;

    public ProgramsContinuation(CorexCatchupActivity corexCatchupActivity, Continuation continuation) {
        super(continuation);
        this.activity = corexCatchupActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so loadProgramsOnly reuses this object and continues from
        // label.
        this.label |= Integer.MIN_VALUE;
        CorexCatchupActivity corexCatchupActivity = this.activity;
        // Null is passed for the channel because the resumed call restores it from the saved
        // fields.
        return corexCatchupActivity.loadProgramsOnly(null, this);
    }
}
