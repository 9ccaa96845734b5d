package app.content;

import com.dralera.client.data.cache.ContentCacheDatabase;

import app.api.model.PlaybackProgressOutboxItem;

import app.api.model.ContentCacheRepository;

/**
 * stores $item through the cache database; returns kotlin.Unit.INSTANCE when written and null when there is no
 * cache, so callers can tell the two apart
 */
public final class CacheItemInsert extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final PlaybackProgressOutboxItem $item;
    public final ContentRepository this$0;

    public CacheItemInsert(final ContentRepository contentRepository, final PlaybackProgressOutboxItem playbackProgressOutboxItem, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = contentRepository;
        this.$item = playbackProgressOutboxItem;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        return ((CacheItemInsert) create(p0, (kotlin.coroutines.Continuation) p1)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object p1, kotlin.coroutines.Continuation p0) {
        return new CacheItemInsert(this.this$0, this.$item, p0);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        ContentCacheRepository contentCacheRepository = this.this$0.cache;
        kotlin.Unit result;
        if (contentCacheRepository != null) {
            PlaybackProgressOutboxItem item = this.$item;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
            OutboxMergeInsert insertTask = new OutboxMergeInsert(contentCacheRepository, item);
            ContentCacheDatabase database = contentCacheRepository.database;
            // run the insert inside a database transaction
            database.beginTransaction();
            try {
                // if run throws, setTransactionSuccessful() is skipped but endTransaction() in the finally block
                // still runs and the exception reaches the caller
                insertTask.run();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            result = kotlin.Unit.INSTANCE;
        } else {
            result = null;
        }
        return result;
    }
}
