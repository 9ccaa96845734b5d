package app.content;

public final class VodSectionsStaleContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int I$0;
    public Object L$0;
    public final ContentRepository repository;

    public VodSectionsStaleContinuation(ContentRepository repository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    /**
     * Keeps the resumed result in L$0, sets the sign bit of I$0 and re-enters isVodSectionsStale with
     * this object.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.L$0 = obj;
        this.I$0 |= Integer.MIN_VALUE;
        return this.repository.isVodSectionsStale(0, this);
    }
}
