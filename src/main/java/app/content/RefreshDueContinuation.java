package app.content;

/**
 * suspension state for isRefreshDue; q resumes it with 0 as a placeholder argument
 */
public final class RefreshDueContinuation extends P3.c_2 {
    public Object result;
    public final ContentRepository repository;
    public int label;

    public RefreshDueContinuation(final ContentRepository contentRepository, N3.e_2 continuation) {
        super(continuation);
        this.repository = contentRepository;
    }

    @Override
    public final Object q(Object p0) {
        this.result = p0;
        this.label |= Integer.MIN_VALUE;
        return this.repository.isRefreshDue(0, this);
    }
}
