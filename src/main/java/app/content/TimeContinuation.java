package app.content;

public final class TimeContinuation extends P3.c_2 {
    public Object L$2;
    public long J$0;
    public ContentRepository L$0;
    public Object L$1;
    public int label;
    public final ContentRepository repository;

    public TimeContinuation(ContentRepository repository, N3.e_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object q(Object obj) {
        // Stores the resumed result in L$1, sets the sign bit of label and re-enters
        // refreshVodGroups with this object.
        this.L$1 = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.refreshVodGroups(0L, this);
    }
}
