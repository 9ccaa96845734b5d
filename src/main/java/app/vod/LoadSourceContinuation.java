package app.vod;

/**
 * Suspension state for runDownload.
 */
public final class LoadSourceContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int resultFlags;
    public final VodDownloadManager owner;
    public PlaybackRequest cachedSource;
    public VodDownloadManager cachedResult;
    public kotlinx.coroutines.sync.Semaphore cachedFlow;

    public LoadSourceContinuation(VodDownloadManager owner, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        result = object;
        // Setting the sign bit marks a resumption, so runDownload continues from the
        // stored state.
        resultFlags |= Integer.MIN_VALUE;
        return owner.runDownload(null, this);
    }
}
