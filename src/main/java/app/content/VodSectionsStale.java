/*
 * A two-argument suspend lambda that calls the cache's isVodSectionsStale with the int captured in
 * I$0 and returns the answer boxed as a Boolean. invoke builds a fresh instance through create,
 * carrying over only the repository and I$0, and runs it straight away with Unit. The body makes
 * no suspending call, so the Boolean itself comes back from invoke.
 */
package app.content;

import app.api.model.ContentCacheRepository;

public final class VodSectionsStale extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int I$0;
    public final ContentRepository repository;

    public VodSectionsStale(ContentRepository contentRepository, int i, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.repository = contentRepository;
        this.I$0 = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope p1 = (kotlinx.coroutines.CoroutineScope) obj;
        return ((VodSectionsStale) create(p1, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new VodSectionsStale(this.repository, this.I$0, completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Boolean boolVal;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutine_suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        // A missing cache yields null rather than false, so a caller sees three outcomes: true,
        // false or null.
        ContentCacheRepository contentCacheRepository = this.repository.cache;
        if (contentCacheRepository != null) {
            boolVal = Boolean.valueOf(contentCacheRepository.isVodSectionsStale(this.I$0));
        } else {
            boolVal = null;
        }
        return boolVal;
    }
}
