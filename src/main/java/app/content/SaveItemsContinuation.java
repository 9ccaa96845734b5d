/*
 * A suspend lambda over a CoroutineScope that writes the captured item list to the repository's
 * cache with saveEpg, passing the captured timestamp first. create copies repository, timestamp
 * and list into a new instance and ignores its value argument; invoke runs that instance with Unit
 * and returns Unit. The body makes no suspending call.
 */
package app.content;

import java.util.List;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class SaveItemsContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final List $items;
    public final long $timestamp;
    public final ContentRepository this$0;

    public SaveItemsContinuation(ContentRepository contentRepository, long j, List list, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = contentRepository;
        this.$timestamp = j;
        this.$items = list;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope p1 = (kotlinx.coroutines.CoroutineScope) obj;
        SaveItemsContinuation o = (SaveItemsContinuation) create(p1, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        o.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new SaveItemsContinuation(this.this$0, this.$timestamp, this.$items, completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object coroutine_suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        kotlin.ResultKt.throwOnFailure($result);
        // Unlike the other cache users in this package, the cache is used here without a null
        // check, so this lambda requires the repository's cache to be present.
        this.this$0.cache.saveEpg(this.$timestamp, this.$items);
        return kotlin.Unit.INSTANCE;
    }
}
