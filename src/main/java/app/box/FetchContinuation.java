package app.box;

import app.api.model.ResponseMapper;

public final class FetchContinuation extends P3.c_2 {
    public final BoxApiClient client;
    public Object result;
    public ResponseMapper mapper;
    public int label;

    public FetchContinuation(BoxApiClient boxApiClient, N3.e_2 continuation) {
        super(continuation);
        this.client = boxApiClient;
    }

    /**
     * Keeps the resumed value, flags label's sign bit, and calls fetch again with this frame.
     */
    @Override
    public final Object q(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.client.fetch(null, null, this);
    }
}
