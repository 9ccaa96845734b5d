package app.box;

import app.api.model.ResponseMapper;

public final class FetchWithContinuation extends P3.c_2 {
    public final BoxApiClient client;
    public Object result;
    public ResponseMapper mapper;
    public int label;

    public FetchWithContinuation(BoxApiClient boxApiClient, N3.e_2 continuation) {
        super(continuation);
        this.client = boxApiClient;
    }

    /**
     * Records the resumed value, flags label's sign bit, and calls fetchWith again with this
     * frame.
     */
    @Override
    public final Object q(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.client.fetchWith(null, this);
    }
}
