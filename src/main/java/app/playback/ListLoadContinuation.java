/*
 * Coroutine body that turns a captured list into a channel list by calling
 * PlaybackStore.buildChannelList; invoke creates a fresh copy bound to the given continuation and
 * runs it, and the body returns its result directly without ever suspending.
 */
package app.playback;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.List;
import kotlin.ResultKt;

public final class ListLoadContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List list;

    public ListLoadContinuation(List list, Continuation continuation) {
        super(2, continuation);
        this.list = list;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope taskScope = (CoroutineScope) obj;
        return ((ListLoadContinuation) create(taskScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ListLoadContinuation(this.list, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspendState = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        return PlaybackStore.buildChannelList(this.list);
    }
}
