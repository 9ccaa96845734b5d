/*
 * Coroutine body that refreshes a captured list through PlaybackStore.refreshItems and returns
 * whatever that call yields. invoke builds a fresh instance through create for the given
 * continuation and starts it with Unit.
 */
package app.playback;

import java.util.List;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class RefreshCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final List items;

    public RefreshCoroutine(List list, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.items = list;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RefreshCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // The new instance keeps the same list reference, so every launch refreshes the same list
        // object.
        return new RefreshCoroutine(this.items, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSingletons = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed resume value is rethrown here, before any refresh runs.
        kotlin.ResultKt.throwOnFailure(obj);
        return PlaybackStore.refreshItems(this.items);
    }
}
