package app.box;

import app.api.model.ResponseMapper;
import org.json.JSONException;

public final class PostJsonContinuation extends P3.c_2 {
    public final BoxApiClient client;
    public Object result;
    public ResponseMapper mapper;
    public int label;

    public PostJsonContinuation(BoxApiClient boxApiClient, N3.e_2 continuation) {
        super(continuation);
        this.client = boxApiClient;
    }

    /**
     * Stores the resumed value, sets label's sign bit, then re-enters postJson with this frame as
     * its continuation.
     */
    @Override
    public final Object q(Object obj) throws JSONException {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.client.postJson(null, null, null, null, this);
    }
}
