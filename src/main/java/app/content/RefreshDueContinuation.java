/*
 * Suspension state for ContentRepository.isRefreshDue. invokeSuspend stores the resumed value in
 * result, sets label's sign bit and re-enters isRefreshDue with this object.
 */
package app.content;

public final class RefreshDueContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public final ContentRepository repository;
    public int label;

    public RefreshDueContinuation(final ContentRepository contentRepository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.repository = contentRepository;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        this.label |= Integer.MIN_VALUE;
        return this.repository.isRefreshDue(0, this);
    }
}
