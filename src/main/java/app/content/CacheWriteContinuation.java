/*
 * Suspended state for the repository's getChannelList: invokeSuspend saves the resumed result in
 * L$1, sets the sign bit of label and re-enters getChannelList with this object.
 */
package app.content;

public final class CacheWriteContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ContentRepository L$0;
    public Object L$1;
    public int label;
    public final ContentRepository repository;

    public CacheWriteContinuation(ContentRepository contentRepository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.repository = contentRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.L$1 = obj;
        this.label |= Integer.MIN_VALUE;
        return repository.getChannelList(this);
    }
}
