/*
 * Resumption state for ContentRepository.getVodEpisodes, keeping a repository, a list and a long
 * across suspension points, plus the resumed value and the resume point.
 */
package app.content;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LineupContinuation extends ContinuationImpl {
    public ContentRepository L$0;
    public List L$1;
    public long L$2;
    public Object result;
    public int label;
    public final ContentRepository this$0;

    public LineupContinuation(ContentRepository contentRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = contentRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit in label marks this re-entry into getVodEpisodes as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getVodEpisodes(0L, this);
    }
}
