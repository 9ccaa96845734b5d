package image.loader;

import app.dispatch.DispatchAdapter;

import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import request.DialogButtonHelper;

/**
 * Runs an image request's block on the loader's executor and cancels the task with the request
 * (kind 7 of the R8-merged app.playback.UiCallback2, moved out).
 */
public final class BackgroundSubmitter extends Lambda implements Function1 {
    public final ImageLoader target;
    public final DialogButtonHelper arg;

    public BackgroundSubmitter(ImageLoader target, DialogButtonHelper arg) {
        super(1);
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final Object invoke(Object p) {
        Function0 block = (Function0) p;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(block, "block");
        DispatchAdapter dispatchAdapter = target.dispatcher;
        RequestState requestState = arg.state;
        dispatchAdapter.getClass();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(requestState, "state");
        // The reference is shared with the task; the value returned by requestState.addListener is
        // stored only after the task is already queued.
        AtomicReference atomicReference = new AtomicReference(null);
        FutureTask callbackFutureTask = new CallbackFutureTask(atomicReference, new StateCheckedCallable(requestState, block));
        ((ThreadPoolExecutor) dispatchAdapter.executor).execute(callbackFutureTask);
        atomicReference.set(requestState.addListener(new app.playback.ViewActionTask(callbackFutureTask, 6, dispatchAdapter)));
        // If the task finished before the value was stored, getAndSet(null) takes it back
        // and runs it here, so it is invoked at most once from this side and never left in
        // the reference.
        if (callbackFutureTask.isDone()) {
            Function0 pending = (Function0) atomicReference.getAndSet(null);
            if (pending != null) {
                pending.invoke();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
