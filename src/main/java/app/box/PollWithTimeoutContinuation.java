package app.box;

import app.api.model.ResponseMapper;

public final class PollWithTimeoutContinuation extends P3.c_2 {
    public final BoxApiClient client;
    public Object result;
    public ResponseMapper mapper;
    public int label;

    public PollWithTimeoutContinuation(BoxApiClient boxApiClient, N3.e_2 continuation) {
        super(continuation);
        this.client = boxApiClient;
    }

    /**
     * Records the resumed value, sets the sign bit of label, then re-enters pollWithTimeout with
     * this frame.
     */
    @Override
    public final Object q(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.client.pollWithTimeout(0L, 0L, null, this);
    }
}
