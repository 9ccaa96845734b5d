/*
 * A two-argument suspend lambda that returns the cache's playback outbox list for the repository
 * captured at construction. invoke builds a fresh instance through create and runs it at once with
 * Unit, returning whatever invokeSuspend returns. The body makes no suspending call, so it hands
 * back the list itself rather than a suspension marker.
 */
package app.content;

import java.util.List;

import app.api.model.ContentCacheRepository;

public final class CachedListContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ContentRepository repository;

    public CachedListContinuation(ContentRepository contentRepository, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.repository = contentRepository;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope p1 = (kotlinx.coroutines.CoroutineScope) obj;
        // create ignores the scope passed in here; only the continuation and the captured
        // repository reach the new instance.
        return ((CachedListContinuation) create(p1, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new CachedListContinuation(this.repository, completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        List list;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutine_suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        ContentCacheRepository contentCacheRepository = this.repository.cache;
        if (contentCacheRepository != null) {
            list = contentCacheRepository.getPlaybackOutbox();
        } else {
            list = null;
        }
        // Falls back to kotlin.collections.CollectionsKt.emptyList() when the cache is absent or returns null, so this never returns
        // null.
        if (list != null) {
            return list;
        }
        return kotlin.collections.CollectionsKt.emptyList();
    }
}
