package app.vod;

/**
 * Suspension state for runDownloadAttempts.
 */
public final class LoadSourceContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int resultFlags;
    public final VodDownloadManager owner;
    public PlaybackRequest cachedSource;
    public VodDownloadManager cachedResult;
    public o4.f_2 cachedFlow;

    public LoadSourceContinuation(VodDownloadManager owner, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object r(Object object) {
        result = object;
        // Setting the sign bit marks a resumption, so runDownloadAttempts continues from the
        // stored state.
        resultFlags |= Integer.MIN_VALUE;
        return VodDownloadManager.runDownloadAttempts(owner, null, this);
    }
}
