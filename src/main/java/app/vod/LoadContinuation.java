/*
 * Holds the suspension state for VodDownloadManager.resolvePlayableUrl. Each resumption stores the
 * incoming result and sets the sign bit of resultFlags. It then re-enters resolvePlayableUrl with
 * a null first argument and this object as the continuation. The cached fields are left for
 * resolvePlayableUrl to fill and read.
 */
package app.vod;

public final class LoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int resultFlags;
    public final VodDownloadManager owner;
    public VodDownloadManager cachedResult;
    public PlaybackRequest cachedRequest;
    public kotlin.jvm.internal.Ref.ObjectRef cachedRef;
    public int cachedIndex;
    public int cachedCount;
    public int cachedOffset;

    public LoadContinuation(VodDownloadManager owner, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        result = object;
        resultFlags |= Integer.MIN_VALUE;
        return owner.resolvePlayableUrl(null, this);
    }
}
