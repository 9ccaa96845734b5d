/*
 * Resumption state for ContentRepository.getVodsByCategory, keeping an object and a long across
 * suspension points, plus the resumed value and resume point.
 */
package app.content;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public Object L$0;
    public long L$1;
    public Object result;
    public int label;
    public final ContentRepository this$0;

    public LoadContinuation(ContentRepository contentRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = contentRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit in label marks this re-entry into getVodsByCategory as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getVodsByCategory(0L, this);
    }
}
