/*
 * Suspension state for PollingSupport.poll: it keeps the resumed result and a label, and
 * resumption calls poll again with itself as the continuation.
 */
package app.playback;

import app.poll.PollingSupport;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PollContinuation extends ContinuationImpl {
    public Function1 block;
    public Object result;
    public Function0 scope;
    public long timeoutMs;
    public int label;

    public PollContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resumed value is stored before re-entering poll, so poll can read it from this
        // object instead of from its arguments.
        this.result = obj;
        // Sets the top bit of label, marking this call to poll as a resumption rather than a fresh
        // start.
        this.label |= Integer.MIN_VALUE;
        return PollingSupport.poll(0L, null, null, this);
    }
}
