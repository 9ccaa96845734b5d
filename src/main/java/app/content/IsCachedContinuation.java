package app.content;

import app.api.model.ContentCacheRepository;

public final class IsCachedContinuation extends P3.j_2 implements W3.p_2 {
    public final int I$0;
    public final ContentRepository repository;

    public IsCachedContinuation(ContentRepository contentRepository, int i, N3.e_2 continuation) {
        super(2, continuation);
        this.repository = contentRepository;
        this.I$0 = i;
    }

    /**
     * Each call builds a fresh instance through o, so no state carries over between runs.
     */
    @Override
    public final Object k(Object obj, Object obj2) {
        g4.A_2 p1 = (g4.A_2) obj;
        return ((IsCachedContinuation) o((N3.e_2) obj2, p1)).q(kotlin.Unit.INSTANCE);
    }

    @Override
    public final N3.e_2 o(N3.e_2 completion, Object value) {
        return new IsCachedContinuation(this.repository, this.I$0, completion);
    }

    @Override
    public final Object q(Object $result) {
        Boolean boolVal;
        O3.a_2 coroutine_suspended = O3.a_2.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        ContentCacheRepository contentCacheRepository = this.repository.cache;
        // Without a cache the result is null rather than false, so callers can tell a missing
        // cache apart from fresh sections.
        if (contentCacheRepository != null) {
            boolVal = Boolean.valueOf(contentCacheRepository.isVodSectionsStale(this.I$0));
        } else {
            boolVal = null;
        }
        return boolVal;
    }
}
