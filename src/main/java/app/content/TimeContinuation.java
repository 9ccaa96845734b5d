/*
 * Suspended state for the repository's refreshVodGroups: invokeSuspend saves the resumed result in
 * L$1, sets the sign bit of label and re-enters refreshVodGroups with 0L and this object.
 */
package app.content;

public final class TimeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object L$2;
    public long J$0;
    public ContentRepository L$0;
    public Object L$1;
    public int label;
    public final ContentRepository repository;

    public TimeContinuation(ContentRepository repository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.L$1 = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.refreshVodGroups(0L, this);
    }
}
