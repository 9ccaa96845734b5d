/*
 * Suspend lambda, taking a coroutine scope, that computes the lineup state for a captured list by
 * calling PlaybackUiListener.buildLineupState. It has no suspension points of its own and finishes
 * in a single step.
 */
package app.playback;

import java.util.List;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class LineupCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final List lineup;

    public LineupCoroutine(List list, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.lineup = list;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) obj;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj2;
        // Each invoke builds a fresh instance bound to the given continuation through create, then
        // starts it with Unit. This lets one lambda object be launched many times.
        return ((LineupCoroutine) create(scope, continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new LineupCoroutine(this.lineup, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSingletons = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows if the resume value carries a failure, before any work is done.
        kotlin.ResultKt.throwOnFailure(obj);
        return PlaybackUiListener.buildLineupState(this.lineup);
    }
}
