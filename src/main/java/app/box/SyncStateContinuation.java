/*
 * Suspension state for BoxApiClient.syncState: on resume it keeps the incoming value in result,
 * sets the sign bit of label, and calls syncState again, passing itself.
 */
package app.box;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncStateContinuation extends ContinuationImpl {
    public BoxApiClient savedClient;
    public final BoxApiClient client;
    public Object result;
    public int label;

    public SyncStateContinuation(BoxApiClient boxApiClient, Continuation continuation) {
        super(continuation);
        this.client = boxApiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.client.syncState(this);
    }
}
