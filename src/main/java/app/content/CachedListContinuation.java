package app.content;

import java.util.List;

import app.api.model.ContentCacheRepository;

public final class CachedListContinuation extends P3.j_2 implements W3.p_2 {
    public final ContentRepository repository;

    public CachedListContinuation(ContentRepository contentRepository, N3.e_2 continuation) {
        super(2, continuation);
        this.repository = contentRepository;
    }

    @Override
    public final Object k(Object obj, Object obj2) {
        g4.A_2 p1 = (g4.A_2) obj;
        return ((CachedListContinuation) o((N3.e_2) obj2, p1)).q(kotlin.Unit.INSTANCE);
    }

    @Override
    public final N3.e_2 o(N3.e_2 completion, Object value) {
        return new CachedListContinuation(this.repository, completion);
    }

    @Override
    public final Object q(Object $result) {
        List list;
        O3.a_2 coroutine_suspended = O3.a_2.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        ContentCacheRepository contentCacheRepository = this.repository.cache;
        if (contentCacheRepository != null) {
            list = contentCacheRepository.getPlaybackOutbox();
        } else {
            list = null;
        }
        // Falls back to K3.u_2.b when the cache is absent or returns null, so this never returns
        // null.
        if (list != null) {
            return list;
        }
        return K3.u_2.b;
    }
}
