/*
 * Resumes a SuspendFunction state machine: invokeSuspend stores the incoming result, sets the top
 * bit of resultState, and calls the machine again with null and this continuation.
 */
package app.model;

import app.continuation.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** 续体：[invokeSuspend] 记下结果并重入状态机。 */
public final class SuspendContinuation extends ContinuationImpl {
    public final SuspendFunction stateMachine;
    public int resultState;
    public Object result;

    public SuspendContinuation(SuspendFunction stateMachine, Continuation completion) {
        super(completion);
        this.stateMachine = stateMachine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE turns on only the sign bit and leaves the lower bits of
        // resultState as they were.
        this.resultState |= Integer.MIN_VALUE;
        return this.stateMachine.invoke(null, this);
    }
}
