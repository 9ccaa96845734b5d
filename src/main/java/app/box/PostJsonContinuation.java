/*
 * Suspension state for BoxApiClient.postJson, with a ResponseMapper slot. invokeSuspend records
 * the resumed value, sets the sign bit of label, and calls postJson again with four nulls and
 * itself; a JSONException passes through.
 */
package app.box;

import app.api.model.ResponseMapper;
import org.json.JSONException;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PostJsonContinuation extends ContinuationImpl {
    public final BoxApiClient client;
    public Object result;
    public ResponseMapper mapper;
    public int label;

    public PostJsonContinuation(BoxApiClient boxApiClient, Continuation continuation) {
        super(continuation);
        this.client = boxApiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws JSONException {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.client.postJson(null, null, null, null, this);
    }
}
