/*
 * Resumption state for ContentRepository.getCachedVods, keeping a repository and a string across
 * suspension points, plus the resumed value and resume point.
 */
package app.content;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ScopeContinuation extends ContinuationImpl {
    public ContentRepository L$0;
    public String L$1;
    public Object result;
    public int label;
    public final ContentRepository this$0;

    public ScopeContinuation(ContentRepository contentRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = contentRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit in label marks this re-entry into getCachedVods as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getCachedVods(this);
    }
}
