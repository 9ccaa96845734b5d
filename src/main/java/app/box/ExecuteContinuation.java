package app.box;

import app.api.model.ResponseMapper;

public final class ExecuteContinuation extends P3.c_2 {
    public BoxApiClient savedClient;
    public final BoxApiClient client;
    public Object result;
    public ResponseMapper mapper;
    public int label;

    public ExecuteContinuation(BoxApiClient boxApiClient, N3.e_2 continuation) {
        super(continuation);
        this.client = boxApiClient;
    }

    /**
     * Stores the resumed value, sets the sign bit of label, then calls execute again with this
     * frame.
     */
    @Override
    public final Object q(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.client.execute(null, null, null, null, null, null, this);
    }
}
