package app.content;

public final class CacheWriteContinuation extends P3.c_2 {
    public ContentRepository L$0;
    public Object L$1;
    public int label;
    public final ContentRepository repository;

    public CacheWriteContinuation(ContentRepository contentRepository, N3.e_2 continuation) {
        super(continuation);
        this.repository = contentRepository;
    }

    @Override
    public final Object q(Object obj) {
        this.L$1 = obj;
        this.label |= Integer.MIN_VALUE;
        return repository.getChannelList(this);
    }
}
