/*
 * Suspension state for ContentRepository.getVodCategoryList. categoryId and savedRepository
 * persist across a suspension. invokeSuspend stores the resumed value and re-enters
 * getVodCategoryList with itself as continuation.
 */
package app.content;

public final class VodCategoryListContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public long categoryId;
    public Object result;
    public final ContentRepository repository;
    public int label;
    public ContentRepository savedRepository;

    public VodCategoryListContinuation(final ContentRepository contentRepository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.repository = contentRepository;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        this.label |= Integer.MIN_VALUE;
        return this.repository.getVodCategoryList(0L, this);
    }
}
