/*
 * Coroutine body that reads a long value from the content cache, without suspending, under the
 * repository-scoped key for "vod_episodes_at_" plus the given number. It returns null when there
 * is no cache or no entry.
 */
package app.content;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import app.api.model.ContentCacheRepository;

public final class EpisodesFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ContentRepository this$0;
    public final long $timestamp;

    public EpisodesFetcher(
            ContentRepository contentRepository,
            long j,
            kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = contentRepository;
        this.$timestamp = j;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((EpisodesFetcher) create(obj, (kotlin.coroutines.Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        return new EpisodesFetcher(this.this$0, this.$timestamp, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        Long lReadLong;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before any cache access.
        kotlin.ResultKt.throwOnFailure(obj);
        ContentCacheRepository contentCacheRepository = this.this$0.cache;
        if (contentCacheRepository != null) {
            long j = this.$timestamp;
            // buildKey turns the raw name into the stored key, so any writer of this value must
            // use the same prefix and number or this read misses.
            lReadLong =
                    contentCacheRepository.readLong(
                            contentCacheRepository.buildKey("vod_episodes_at_" + j));
        } else {
            // With no cache configured the result is null, the same as a missing entry.
            lReadLong = null;
        }
        return lReadLong;
    }
}
