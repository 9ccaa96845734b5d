/*
 * Coroutine body that writes a list and a generation number to the content cache through saveEpg,
 * without suspending. invoke creates a fresh copy bound to the given continuation, runs it, and
 * returns Unit whatever invokeSuspend produced.
 */
package app.content;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class SaveVodListJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ContentRepository this$0;
    public final long $generation;
    /**
     * Held by reference and passed to saveEpg as is, so changes the caller makes to the list
     * before the job runs are written too.
     */
    public final List $items;

    public SaveVodListJob(
            ContentRepository contentRepository,
            long j,
            List list,
            kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = contentRepository;
        this.$generation = j;
        this.$items = list;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        SaveVodListJob saveVodListJob =
                (SaveVodListJob)
                        create(obj, (kotlin.coroutines.Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        saveVodListJob.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        long j = this.$generation;
        List list = this.$items;
        return new SaveVodListJob(this.this$0, j, list, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // cache is dereferenced directly, so a repository without a cache makes this job throw
        // NullPointerException.
        this.this$0.cache.saveEpg(this.$generation, this.$items);
        return Unit.INSTANCE;
    }
}
