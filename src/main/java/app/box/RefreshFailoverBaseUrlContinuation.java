/*
 * Suspension state for the static BoxApiClient.refreshFailoverBaseUrl. On resume it keeps the
 * value in result, sets the sign bit of label, and calls that method again with the client and
 * itself.
 */
package app.box;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshFailoverBaseUrlContinuation extends ContinuationImpl {
    public BoxApiClient savedClient;
    public final BoxApiClient client;
    public Object result;
    public int label;

    public RefreshFailoverBaseUrlContinuation(BoxApiClient boxApiClient, Continuation continuation) {
        super(continuation);
        this.client = boxApiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return BoxApiClient.refreshFailoverBaseUrl(this.client, this);
    }
}
