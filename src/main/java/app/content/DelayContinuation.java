/*
 * Suspension state for ContentRepository.getVodById. invokeSuspend keeps the resumed value in
 * result, sets label's sign bit, and calls getVodById again with itself as continuation.
 */
package app.content;

public final class DelayContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public final ContentRepository repository;
    public ContentRepository savedRepository;
    public int label;

    public DelayContinuation(final ContentRepository contentRepository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.repository = contentRepository;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        this.label |= Integer.MIN_VALUE;
        return this.repository.getVodById(0L, this);
    }
}
