package app.content;

/**
 * suspension state for getLiveCategories; key and savedRepository are fields so they survive
 * suspension
 */
public final class LiveCategoriesContinuation extends P3.c_2 {
    public Object result;
    public final ContentRepository repository;
    public int label;
    public String key;
    public ContentRepository savedRepository;

    public LiveCategoriesContinuation(final ContentRepository contentRepository, N3.e_2 continuation) {
        super(continuation);
        this.repository = contentRepository;
    }

    @Override
    public final Object q(Object p0) {
        this.result = p0;
        this.label |= Integer.MIN_VALUE;
        return this.repository.getLiveCategories(this);
    }
}
