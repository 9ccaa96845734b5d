package app.box;

import app.api.model.ResponseMapper;

public final class RetryAfterDelayContinuation extends P3.c_2 {
    public BoxApiClient savedClient;
    public final BoxApiClient client;
    public Object result;
    public ResponseMapper mapper;
    public int label;

    public RetryAfterDelayContinuation(BoxApiClient boxApiClient, N3.e_2 continuation) {
        super(continuation);
        this.client = boxApiClient;
    }

    /**
     * Records the resumed value, flags the sign bit of label, then re-enters retryAfterDelay with
     * this frame.
     */
    @Override
    public final Object q(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.client.retryAfterDelay(0L, this);
    }
}
