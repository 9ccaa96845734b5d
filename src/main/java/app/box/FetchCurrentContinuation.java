package app.box;

import app.api.model.ResponseMapper;

public final class FetchCurrentContinuation extends P3.c_2 {
    public final BoxApiClient client;
    public Object result;
    public ResponseMapper mapper;
    public int label;

    public FetchCurrentContinuation(BoxApiClient boxApiClient, N3.e_2 continuation) {
        super(continuation);
        this.client = boxApiClient;
    }

    /**
     * Saves the resumed value, sets label's sign bit, and hands this frame back to fetchCurrent.
     */
    @Override
    public final Object q(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.client.fetchCurrent(this);
    }
}
