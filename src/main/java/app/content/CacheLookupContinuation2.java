package app.content;

public final class CacheLookupContinuation2 extends P3.c_2 {
    public int I$0;
    public Object L$0;
    public final ContentRepository repository;

    public CacheLookupContinuation2(ContentRepository repository, N3.e_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    /**
     * Keeps the resumed result in L$0, sets the sign bit of I$0 and re-enters hasMorePages with
     * this object.
     */
    @Override
    public final Object q(Object obj) {
        this.L$0 = obj;
        this.I$0 |= Integer.MIN_VALUE;
        return this.repository.hasMorePages(0, this);
    }
}
