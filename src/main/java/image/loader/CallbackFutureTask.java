/*
 * FutureTask around a StateCheckedCallable that, once it finishes by result, exception or
 * cancellation, runs the Function0 held in a shared AtomicReference.
 */
package image.loader;

import kotlin.jvm.functions.Function0;

import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

public final class CallbackFutureTask extends FutureTask {
    public final AtomicReference $pending;

    public CallbackFutureTask(AtomicReference atomicReference, StateCheckedCallable callable) {
        super(callable);
        this.$pending = atomicReference;
    }

    @Override
    public final void done() {
        // getAndSet(null) empties the slot, so the callback runs at most once across all holders
        // of this reference.
        Function0 function0 = (Function0) this.$pending.getAndSet(null);
        if (function0 != null) {
            function0.invoke();
        }
    }
}
