package app.box;

import org.json.JSONException;

public final class ParsePlaybackContinuation extends P3.c_2 {
    public androidx.media3.common.util.g_2 mediaState;
    public final BoxApiClient client;
    public Object result;
    public int label;

    public ParsePlaybackContinuation(BoxApiClient boxApiClient, N3.e_2 continuation) {
        super(continuation);
        this.client = boxApiClient;
    }

    /**
     * Records the resumed value, flags label's sign bit, then calls parsePlayback again with this
     * frame.
     */
    @Override
    public final Object q(Object obj) throws JSONException {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.client.parsePlayback(null, this);
    }
}
