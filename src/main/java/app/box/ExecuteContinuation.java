/*
 * Suspension state for BoxApiClient.execute, with a ResponseMapper slot. On resume it stores the
 * value in result, sets the sign bit of label, and calls execute again with six null arguments and
 * itself as the continuation.
 */
package app.box;

import app.api.model.ResponseMapper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ExecuteContinuation extends ContinuationImpl {
    public BoxApiClient savedClient;
    public final BoxApiClient client;
    public Object result;
    public ResponseMapper mapper;
    public int label;

    public ExecuteContinuation(BoxApiClient boxApiClient, Continuation continuation) {
        super(continuation);
        this.client = boxApiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.client.execute(null, null, null, null, null, null, this);
    }
}
