/*
 * Carries the suspended state of RemoteConfigFetcher.refreshConfig: the resume label, the last
 * result, and the fetcher whose method is re-entered on resumption.
 */
package app.config;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateMachineContinuation extends ContinuationImpl {
    public int label;
    public final RemoteConfigFetcher machine;
    public Object result;
    public RemoteConfigFetcher stateMachine;

    public StateMachineContinuation(RemoteConfigFetcher remoteConfigFetcher, Continuation completion) {
        super(completion);
        this.machine = remoteConfigFetcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label is set before re-entering, and refreshConfig receives this same
        // object back.
        this.label |= Integer.MIN_VALUE;
        return this.machine.refreshConfig(this);
    }
}
