/*
 * Suspension state for BoxApiClient.fetchCurrent, with a ResponseMapper slot. On resume it keeps
 * the value in result, sets the sign bit of label, and calls fetchCurrent again, passing itself.
 */
package app.box;

import app.api.model.ResponseMapper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchCurrentContinuation extends ContinuationImpl {
    public final BoxApiClient client;
    public Object result;
    public ResponseMapper mapper;
    public int label;

    public FetchCurrentContinuation(BoxApiClient boxApiClient, Continuation continuation) {
        super(continuation);
        this.client = boxApiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.client.fetchCurrent(this);
    }
}
