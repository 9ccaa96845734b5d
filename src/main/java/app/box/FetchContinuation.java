/*
 * Suspension state for BoxApiClient.fetch, with a ResponseMapper slot. invokeSuspend records the
 * resumed value, sets the sign bit of label, and calls fetch again with null arguments and itself.
 */
package app.box;

import app.api.model.ResponseMapper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public final BoxApiClient client;
    public Object result;
    public ResponseMapper mapper;
    public int label;

    public FetchContinuation(BoxApiClient boxApiClient, Continuation continuation) {
        super(continuation);
        this.client = boxApiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.client.fetch(null, null, this);
    }
}
