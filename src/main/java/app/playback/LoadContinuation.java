/*
 * Keeps the callback, predicate, start time and state of a suspended CompareUtils.retry call
 * between suspensions, then passes itself back so that call can continue.
 */
package app.playback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.helpers.CompareUtils;

public final class LoadContinuation extends ContinuationImpl {
    public Function0 callback;
    public Function1 predicate;
    public long startTime;
    public Object result;
    /**
     * The lower bits hold the suspension point and the sign bit is the resume flag.
     */
    public int coroutineState;

    public LoadContinuation(Continuation continuation) { super(continuation); }

    // Stores the result, sets the resume flag and re-enters the suspended call.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.coroutineState |= Integer.MIN_VALUE;
        return CompareUtils.retry(0L, null, null, this);
    }
}
