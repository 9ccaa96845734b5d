/*
 * Suspension state for BoxApiClient.checkSession: on resume it stores the incoming value in
 * result, sets the sign bit of label, and calls checkSession again, passing itself.
 */
package app.box;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CheckSessionContinuation extends ContinuationImpl {
    public final BoxApiClient client;
    public Object result;
    public int label;

    public CheckSessionContinuation(BoxApiClient boxApiClient, Continuation continuation) {
        super(continuation);
        this.client = boxApiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.client.checkSession(this);
    }
}
