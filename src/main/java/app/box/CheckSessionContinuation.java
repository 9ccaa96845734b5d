package app.box;

public final class CheckSessionContinuation extends P3.c_2 {
    public final BoxApiClient client;
    public Object result;
    public int label;

    public CheckSessionContinuation(BoxApiClient boxApiClient, N3.e_2 continuation) {
        super(continuation);
        this.client = boxApiClient;
    }

    /**
     * Keeps the resumed value, flags label's sign bit, and re-enters checkSession.
     */
    @Override
    public final Object q(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.client.checkSession(this);
    }
}
