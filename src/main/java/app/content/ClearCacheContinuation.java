/*
 * Suspension state for ContentRepository.getRecentVods. invokeSuspend stores the resumed value,
 * marks label, and re-enters getRecentVods passing this object as the continuation.
 */
package app.content;

public final class ClearCacheContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public final ContentRepository repository;
    public int label;
    public ContentRepository savedRepository;

    public ClearCacheContinuation(final ContentRepository contentRepository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.repository = contentRepository;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        this.label |= Integer.MIN_VALUE;
        return this.repository.getRecentVods(this);
    }
}
