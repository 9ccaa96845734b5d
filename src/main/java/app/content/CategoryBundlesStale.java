/*
 * Decides, inside a coroutine, whether the cached VOD category bundles for the current scope are
 * stale. invokeSuspend reads a stored millisecond timestamp under a key made of
 * "vod_category_bundles_at_" plus the repository's scope key. It compares that timestamp's age
 * with $maxAgeMinutes and returns Boolean true for stale or false for fresh, or null when the
 * repository has no cache.
 */
package app.content;

import app.api.model.ContentCacheRepository;

public final class CategoryBundlesStale extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int $maxAgeMinutes;
    public final ContentRepository this$0;

    public CategoryBundlesStale(final ContentRepository contentRepository, int i, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = contentRepository;
        this.$maxAgeMinutes = i;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        return ((CategoryBundlesStale) create(p0, (kotlin.coroutines.Continuation) p1)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object p1, kotlin.coroutines.Continuation p0) {
        return new CategoryBundlesStale(this.this$0, this.$maxAgeMinutes, p0);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        ContentRepository contentRepository = this.this$0;
        ContentCacheRepository contentCacheRepository = contentRepository.cache;
        // With no cache the result is null rather than false, so callers get a third outcome
        // besides stale and fresh.
        if (!(contentCacheRepository != null)) {
            return null;
        }
        String strBuildScopeKey = contentRepository.buildScopeKey();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(strBuildScopeKey, "scope");
        Long l = contentCacheRepository.readLong("vod_category_bundles_at_".concat(strBuildScopeKey));
        // A missing value becomes 0, which counts as stale. Example: $maxAgeMinutes 30 gives 30 *
        // 60000 = 1,800,000 ms, so a value stored 2,000,000 ms ago is stale and one stored
        // 1,000,000 ms ago is not. The minutes are widened to long before the multiply.
        long jLongValue = l != null ? l.longValue() : 0L;
        // stale when never stored or older than the allowed age in minutes
        return Boolean.valueOf(jLongValue <= 0 || System.currentTimeMillis() - jLongValue > ((long) this.$maxAgeMinutes) * 60000);
    }
}
