/*
 * Runs a callback block on the thread of the loader's main handler. When the caller is already on
 * that looper, the block runs inline; otherwise it is queued as a runnable. Both paths return
 * Unit.
 */
package image.loader;

import android.os.Looper;

import app.playback.BlockRunnable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Hands an image request's callbacks to the main thread (kind 5 of the R8-merged
 * app.privilor.DispatchLambda, moved out).
 */
public final class MainThreadPoster extends Lambda implements Function1 {
    public final ImageLoader target;

    public MainThreadPoster(ImageLoader target) {
        super(1);
        this.target = target;
    }

    @Override
    public final Object invoke(Object action) {
        Unit unit = Unit.INSTANCE;
        Function0 action1 = (Function0) action;
        Intrinsics.checkNotNullParameter(action1, "block");
        // Comparing loopers lets a main-thread caller run the block synchronously and in call
        // order. On a thread without a looper, myLooper is null, so the check fails and the block
        // is posted.
        if (Intrinsics.areEqual(Looper.myLooper(), this.target.mainHandler.getLooper())) {
            action1.invoke();
        } else {
            this.target.mainHandler.post(new BlockRunnable(action1, 1));
        }
        return unit;
    }
}
