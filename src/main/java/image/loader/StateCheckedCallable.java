/*
 * Callable run by CallbackFutureTask that checks the request's cancellation flag, then runs the
 * block and returns Unit.
 */
package image.loader;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Callable;

public final class StateCheckedCallable implements Callable {
    public final RequestState $state;
    public final Function0 $block;

    public StateCheckedCallable(RequestState requestState, Function0 function0) {
        this.$state = requestState;
        this.$block = function0;
    }

    @Override
    public final Object call() {
        RequestState requestState = this.$state;
        Intrinsics.checkNotNullParameter(requestState, "$state");
        Function0 function0 = this.$block;
        Intrinsics.checkNotNullParameter(function0, "$block");
        // Throws CancellationException without running the block if the request was cancelled
        // before the task started, so the future completes exceptionally.
        requestState.throwIfCancelled();
        function0.invoke();
        return Unit.INSTANCE;
    }
}
