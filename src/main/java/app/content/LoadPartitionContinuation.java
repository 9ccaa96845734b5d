/*
 * Suspended state for the repository's fetchVodsByFilter: invokeSuspend saves the resumed result
 * in L$2, sets the sign bit of label and re-enters fetchVodsByFilter with a null first argument
 * and this object; L$0, L$1 and L$3 are left alone here.
 */
package app.content;

public final class LoadPartitionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ContentRepository L$0;
    public Object L$1;
    public Object L$2;
    public String L$3;
    public int label;
    public final ContentRepository repository;

    public LoadPartitionContinuation(ContentRepository contentRepository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.repository = contentRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.L$2 = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchVodsByFilter(null, this);
    }
}
