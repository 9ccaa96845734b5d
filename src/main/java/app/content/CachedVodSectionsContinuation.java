/*
 * Carries getCachedVodSections through a suspension. invokeSuspend records the value it is resumed
 * with in result and sets the sign bit of label. It then calls getCachedVodSections again, passing
 * itself as the continuation so the saved fields can be picked up.
 */
package app.content;

/**
 * suspension state for getCachedVodSections; key and savedRepository are fields so they survive
 * suspension
 */
public final class CachedVodSectionsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public final ContentRepository repository;
    public int label;
    public String key;
    public ContentRepository savedRepository;

    public CachedVodSectionsContinuation(final ContentRepository contentRepository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.repository = contentRepository;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        this.label |= Integer.MIN_VALUE;
        return this.repository.getCachedVodSections(this);
    }
}
