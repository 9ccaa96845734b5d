/*
 * Suspension state for BoxApiClient.pollWithTimeout, with a ResponseMapper slot. On resume it
 * saves the value, sets the sign bit of label, and calls pollWithTimeout again with zero times,
 * null and itself.
 */
package app.box;

import app.api.model.ResponseMapper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PollWithTimeoutContinuation extends ContinuationImpl {
    public final BoxApiClient client;
    public Object result;
    public ResponseMapper mapper;
    public int label;

    public PollWithTimeoutContinuation(BoxApiClient boxApiClient, Continuation continuation) {
        super(continuation);
        this.client = boxApiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.client.pollWithTimeout(0L, 0L, null, this);
    }
}
