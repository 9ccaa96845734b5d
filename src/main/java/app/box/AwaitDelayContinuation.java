/*
 * Suspension state for BoxApiClient.awaitDelay: invokeSuspend saves the resumed value in result,
 * sets the sign bit of label, and calls awaitDelay again with a zero delay and itself as the
 * continuation.
 */
package app.box;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AwaitDelayContinuation extends ContinuationImpl {
    public BoxApiClient savedClient;
    public final BoxApiClient client;
    public Object result;
    public int label;

    public AwaitDelayContinuation(BoxApiClient boxApiClient, Continuation continuation) {
        super(continuation);
        this.client = boxApiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.client.awaitDelay(0L, this);
    }
}
