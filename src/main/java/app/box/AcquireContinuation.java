/*
 * Keeps RequestThrottle.acquire's state across a suspension, including the throttle, a
 * Ref.BooleanRef and a Function0 block. invokeSuspend stores the resumed value in result, sets the
 * sign bit of label, and calls acquire again with null arguments and itself as the continuation.
 */
package app.box;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class AcquireContinuation extends ContinuationImpl {
    public RequestThrottle savedThrottle;
    public Object savedValue;
    public Object result;
    public Ref.BooleanRef ref;
    public Function0 block;
    public final RequestThrottle throttle;
    public int label;

    public AcquireContinuation(RequestThrottle requestThrottle, Continuation continuation) {
        super(continuation);
        this.throttle = requestThrottle;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.throttle.acquire(null, null, this);
    }
}
