package app.playback;

import app.coroutine.Resumable;
import app.coroutine.base.SuspendTask;
import app.coroutine.scope.TaskScope;
import app.coroutine.state.SuspendState;
import app.lang.core.UnitValue;
import app.lang.function.BinaryFunction;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.List;
import kotlin.ResultKt;

/**
 * Two-argument suspend block, (scope, continuation). Each invoke builds a fresh copy carrying the
 * same list.
 */
public final class ListLoadContinuation extends SuspendTask implements BinaryFunction {
    public final List list;

    public ListLoadContinuation(List list, Continuation continuation) {
        super(2, continuation);
        this.list = list;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        TaskScope taskScope = (TaskScope) obj;
        return ((ListLoadContinuation) create((Resumable) obj2, taskScope)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new ListLoadContinuation(this.list, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before any work is done.
        ResultKt.throwOnFailure(obj);
        // Finishes without suspending and returns the built channel list directly.
        return PlaybackStore.buildChannelList(this.list);
    }
}
