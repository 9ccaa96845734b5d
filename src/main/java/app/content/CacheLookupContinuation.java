package app.content;

/**
 * suspension state for getGroupedVods; needsRefresh, savedRepository and savedTimestamp are fields
 * so they survive suspension
 */
public final class CacheLookupContinuation extends P3.c_2 {
    public boolean needsRefresh;
    public Object result;
    public final ContentRepository repository;
    public int label;
    public ContentRepository savedRepository;
    public long savedTimestamp;

    public CacheLookupContinuation(final ContentRepository contentRepository, N3.e_2 continuation) {
        super(continuation);
        this.repository = contentRepository;
    }

    @Override
    public final Object q(Object p0) {
        this.result = p0;
        // flag the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return this.repository.getGroupedVods(0L, false, false, this);
    }
}
