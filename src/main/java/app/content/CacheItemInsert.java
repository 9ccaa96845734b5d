package app.content;

import com.dralera.client.data.cache.ContentCacheDatabase;

import app.api.model.PlaybackProgressOutboxItem;

import app.api.model.ContentCacheRepository;

/**
 * stores $item through the cache database; returns kotlin.Unit.INSTANCE when written and null when there is no
 * cache, so callers can tell the two apart
 */
public final class CacheItemInsert extends P3.j_2 implements W3.p_2 {
    public final PlaybackProgressOutboxItem $item;
    public final ContentRepository this$0;

    public CacheItemInsert(final ContentRepository contentRepository, final PlaybackProgressOutboxItem playbackProgressOutboxItem, N3.e_2 continuation) {
        super(2, continuation);
        this.this$0 = contentRepository;
        this.$item = playbackProgressOutboxItem;
    }

    @Override
    public final Object k(Object p0, Object p1) {
        return ((CacheItemInsert) o((N3.e_2) p1, (g4.A_2) p0)).q(kotlin.Unit.INSTANCE);
    }

    @Override
    public final N3.e_2 o(N3.e_2 p0, Object p1) {
        return new CacheItemInsert(this.this$0, this.$item, p0);
    }

    @Override
    public final Object q(Object obj) {
        O3.a_2 suspended = O3.a_2.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        ContentCacheRepository contentCacheRepository = this.this$0.cache;
        kotlin.Unit result;
        if (contentCacheRepository != null) {
            PlaybackProgressOutboxItem item = this.$item;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
            androidx.media3.common.util.o_2 insertTask = new androidx.media3.common.util.o_2(contentCacheRepository, 9, item);
            ContentCacheDatabase database = contentCacheRepository.database;
            // run the insert inside a database transaction
            database.c();
            try {
                // if run throws, database.m() is skipped but database.k() in the finally block
                // still runs and the exception reaches the caller
                insertTask.run();
                database.m();
            } finally {
                database.k();
            }
            result = kotlin.Unit.INSTANCE;
        } else {
            result = null;
        }
        return result;
    }
}
