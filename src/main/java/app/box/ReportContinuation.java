/*
 * Suspension state for BoxApiClient.report. invokeSuspend saves the resumed value, sets the sign
 * bit of label, and calls report again with zeros and nulls for its ten leading arguments and
 * itself.
 */
package app.box;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReportContinuation extends ContinuationImpl {
    public BoxApiClient savedClient;
    public final BoxApiClient client;
    public Object result;
    public int label;

    public ReportContinuation(BoxApiClient boxApiClient, Continuation continuation) {
        super(continuation);
        this.client = boxApiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.client.report(0, 0, null, null, null, null, null, null, null, null, this);
    }
}
