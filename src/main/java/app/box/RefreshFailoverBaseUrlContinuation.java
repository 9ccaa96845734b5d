package app.box;

public final class RefreshFailoverBaseUrlContinuation extends P3.c_2 {
    public BoxApiClient savedClient;
    public final BoxApiClient client;
    public Object result;
    public int label;

    public RefreshFailoverBaseUrlContinuation(BoxApiClient boxApiClient, N3.e_2 continuation) {
        super(continuation);
        this.client = boxApiClient;
    }

    /**
     * Keeps the resumed value and flags label's sign bit before re-entering the static
     * refreshFailoverBaseUrl with this frame.
     */
    @Override
    public final Object q(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return BoxApiClient.refreshFailoverBaseUrl(this.client, this);
    }
}
