package app.content;

public final class DelayContinuation extends P3.c_2 {
    public Object result;
    public final ContentRepository repository;
    public ContentRepository savedRepository;
    public int label;

    public DelayContinuation(final ContentRepository contentRepository, N3.e_2 continuation) {
        super(continuation);
        this.repository = contentRepository;
    }

    @Override
    public final Object q(Object p0) {
        this.result = p0;
        // the sign bit marks a resume, so the 0L passed below is a placeholder for the resumed
        // getVodById call
        this.label |= Integer.MIN_VALUE;
        return this.repository.getVodById(0L, this);
    }
}
