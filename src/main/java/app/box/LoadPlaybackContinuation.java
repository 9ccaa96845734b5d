/*
 * Suspension state for BoxApiClient.loadPlayback, holding the client and a mediaState value
 * between steps. On resume it stores the value in result, sets the sign bit of label, and calls
 * loadPlayback again with itself.
 */
package app.box;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadPlaybackContinuation extends ContinuationImpl {
    public BoxApiClient savedClient;
    public final BoxApiClient client;
    public Object result;
    public androidx.media3.common.util.g_2 mediaState;
    public int label;

    public LoadPlaybackContinuation(BoxApiClient boxApiClient, Continuation continuation) {
        super(continuation);
        this.client = boxApiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.client.loadPlayback(this);
    }
}
