/*
 * Suspension state for ContentRepository.getVodSeries. savedRepository and label persist across a
 * suspension, and invokeSuspend stores the resumed value and calls getVodSeries again with itself.
 */
package app.content;

public final class CategoryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public final ContentRepository repository;
    public ContentRepository savedRepository;
    public int label;

    public CategoryContinuation(final ContentRepository contentRepository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.repository = contentRepository;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        this.label |= Integer.MIN_VALUE;
        return this.repository.getVodSeries(0L, this);
    }
}
