/*
 * Suspension state for ContentRepository.getVodGroup. The forceRefresh flag, the source pair and
 * the saved repository persist across a suspension. invokeSuspend stores the resumed value and
 * calls getVodGroup again with itself.
 */
package app.content;

public final class PlaybackContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public boolean forceRefresh;
    public Object result;
    public ContentRepository savedRepository;
    public kotlin.Pair source;
    public int label;
    public final ContentRepository this$0;

    public PlaybackContinuation(final ContentRepository contentRepository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = contentRepository;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getVodGroup(0L, false, this);
    }
}
