/*
 * Suspension state for BoxApiClient.parsePlayback, keeping a mediaState value. invokeSuspend
 * stores the resumed value, sets the sign bit of label, and calls parsePlayback again with null
 * and itself; a JSONException from it passes through.
 */
package app.box;

import org.json.JSONException;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ParsePlaybackContinuation extends ContinuationImpl {
    public androidx.media3.common.util.g_2 mediaState;
    public final BoxApiClient client;
    public Object result;
    public int label;

    public ParsePlaybackContinuation(BoxApiClient boxApiClient, Continuation continuation) {
        super(continuation);
        this.client = boxApiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws JSONException {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.client.parsePlayback(null, this);
    }
}
