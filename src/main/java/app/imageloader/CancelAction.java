/*
 * Lets a queued callback either be removed from a LoadState's callback set or run only while that
 * state is not cancelled. ImageLoaderEngine.load wraps its start and memory-hit callbacks in
 * kind-1 instances before posting them, so cancelling the state drops them.
 */
package app.imageloader;

import java.util.LinkedHashSet;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.Unit;

import kotlin_support.functions.Callback;
import kotlin.jvm.functions.Function0;

/* Kind 0 unregisters the action from the state; otherwise runs it unless the state is cancelled. */
public final class CancelAction extends ContinuationImpl implements Callback {
    public final int kind;
    public final LoadState state;
    public final Function0 action;

    public CancelAction(LoadState state, Callback action, int n) {
        super(0);
        this.kind = n;
        this.state = state;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    LoadState state = this.state;
                    LinkedHashSet callbacks = state.callbacks;
                    Function0 action = this.action;
                    // Locking the set itself means this removal cannot interleave with other code
                    // that also synchronizes on state.callbacks.
                    synchronized (callbacks) {
                        state.callbacks.remove(action);
                    }
                    return Unit.INSTANCE;
                }
            default:
                // The flag is read when the action runs, not when it is built, so an action queued
                // before cancellation is still skipped.
                if (!this.state.cancelled) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
