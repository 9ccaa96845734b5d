/*
 * Suspension state for BoxApiClient.retryAfterDelay, with a ResponseMapper slot. On resume it
 * stores the value in result, sets the sign bit of label, and calls retryAfterDelay again with a
 * zero delay and itself.
 */
package app.box;

import app.api.model.ResponseMapper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryAfterDelayContinuation extends ContinuationImpl {
    public BoxApiClient savedClient;
    public final BoxApiClient client;
    public Object result;
    public ResponseMapper mapper;
    public int label;

    public RetryAfterDelayContinuation(BoxApiClient boxApiClient, Continuation continuation) {
        super(continuation);
        this.client = boxApiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.client.retryAfterDelay(0L, this);
    }
}
