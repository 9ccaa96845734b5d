/*
 * Keeps the suspension state of ContentRepository.getGroupedVods. The flag, repository and
 * timestamp fields carry values across a suspension. invokeSuspend stores the value it is resumed
 * with in result, then re-enters getGroupedVods with this object as its continuation.
 */
package app.content;

public final class CacheLookupContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public boolean needsRefresh;
    public Object result;
    public final ContentRepository repository;
    public int label;
    public ContentRepository savedRepository;
    public long savedTimestamp;

    public CacheLookupContinuation(final ContentRepository contentRepository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.repository = contentRepository;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        // flag the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return this.repository.getGroupedVods(0L, false, false, this);
    }
}
