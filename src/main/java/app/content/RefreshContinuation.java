package app.content;

public final class RefreshContinuation extends P3.c_2 {
    public Object L$1;
    public Object L$0;
    public int label;
    public final ContentRepository repository;

    public RefreshContinuation(ContentRepository contentRepository, N3.e_2 continuation) {
        super(continuation);
        this.repository = contentRepository;
    }

    @Override
    public final Object q(Object obj) {
        // Stores the resumed result in L$0, sets the sign bit of label and re-enters
        // refreshChannels with this object.
        this.L$0 = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.refreshChannels(this);
    }
}
