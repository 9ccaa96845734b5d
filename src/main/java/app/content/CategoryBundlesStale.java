package app.content;

import app.api.model.ContentCacheRepository;

/**
 * returns null, not true or false, when there is no cache
 */
public final class CategoryBundlesStale extends P3.j_2 implements W3.p_2 {
    public final int $maxAgeMinutes;
    public final ContentRepository this$0;

    public CategoryBundlesStale(final ContentRepository contentRepository, int i, N3.e_2 continuation) {
        super(2, continuation);
        this.this$0 = contentRepository;
        this.$maxAgeMinutes = i;
    }

    @Override
    public final Object k(Object p0, Object p1) {
        return ((CategoryBundlesStale) o((N3.e_2) p1, (g4.A_2) p0)).q(kotlin.Unit.INSTANCE);
    }

    @Override
    public final N3.e_2 o(N3.e_2 p0, Object p1) {
        return new CategoryBundlesStale(this.this$0, this.$maxAgeMinutes, p0);
    }

    @Override
    public final Object q(Object obj) {
        O3.a_2 suspended = O3.a_2.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        ContentRepository contentRepository = this.this$0;
        ContentCacheRepository contentCacheRepository = contentRepository.cache;
        if (!(contentCacheRepository != null)) {
            return null;
        }
        // the timestamp key is per scope: "vod_category_bundles_at_" plus buildScopeKey()
        String strBuildScopeKey = contentRepository.buildScopeKey();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(strBuildScopeKey, "scope");
        Long l = contentCacheRepository.readLong("vod_category_bundles_at_".concat(strBuildScopeKey));
        // the long cast before multiplying avoids int overflow: 36000 minutes would be
        // 2,160,000,000 ms; 30 minutes allows 1,800,000 ms
        long jLongValue = l != null ? l.longValue() : 0L;
        // stale when never stored or older than the allowed age in minutes
        return Boolean.valueOf(jLongValue <= 0 || System.currentTimeMillis() - jLongValue > ((long) this.$maxAgeMinutes) * 60000);
    }
}
