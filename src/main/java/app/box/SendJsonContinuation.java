/*
 * Suspension state for BoxApiClient.sendJson, with a ResponseMapper slot. invokeSuspend records
 * the resumed value, sets the sign bit of label, and calls sendJson again with nulls, false and
 * itself; a JSONException passes through.
 */
package app.box;

import app.api.model.ResponseMapper;
import org.json.JSONException;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SendJsonContinuation extends ContinuationImpl {
    public final BoxApiClient client;
    public Object result;
    public ResponseMapper mapper;
    public int label;

    public SendJsonContinuation(BoxApiClient boxApiClient, Continuation continuation) {
        super(continuation);
        this.client = boxApiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws JSONException {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.client.sendJson(null, null, null, false, this);
    }
}
