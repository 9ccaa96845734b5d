/*
 * Suspended state for the repository's refreshChannels: invokeSuspend saves the resumed result in
 * L$0, not L$1, sets the sign bit of label and re-enters refreshChannels with this object.
 */
package app.content;

public final class RefreshContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object L$1;
    public Object L$0;
    public int label;
    public final ContentRepository repository;

    public RefreshContinuation(ContentRepository contentRepository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.repository = contentRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.L$0 = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.refreshChannels(this);
    }
}
