package app.content;

/**
 * suspension state for getRecentVods; q re-enters that method with only this continuation
 */
public final class ClearCacheContinuation extends P3.c_2 {
    public Object result;
    public final ContentRepository repository;
    public int label;
    public ContentRepository savedRepository;

    public ClearCacheContinuation(final ContentRepository contentRepository, N3.e_2 continuation) {
        super(continuation);
        this.repository = contentRepository;
    }

    @Override
    public final Object q(Object p0) {
        this.result = p0;
        this.label |= Integer.MIN_VALUE;
        return this.repository.getRecentVods(this);
    }
}
