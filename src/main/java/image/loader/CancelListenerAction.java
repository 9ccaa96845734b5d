/*
 * Function0 wrapper whose mode-0 form RequestState.addListener returns to undo a registration, and
 * whose mode-1 form ImageLoader wraps around every block it posts.
 */
package image.loader;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Mode 0 unregisters the block from the request state; any other mode runs
 * the block unless the request has been cancelled.
 */
public final class CancelListenerAction extends Lambda implements Function0 {
    public final int mode;
    public final RequestState $state;
    public final Function0 $block;

    public CancelListenerAction(RequestState requestState, Function0 function0, int mode) {
        super(0);
        this.mode = mode;
        this.$state = requestState;
        this.$block = function0;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                {
                    RequestState state = this.$state;
                    // Locks the same set that addListener and cancel lock, so removal cannot
                    // interleave with cancel copying and clearing it.
                    synchronized (state.listeners) {
                        state.listeners.remove(this.$block);
                    }
                    return Unit.INSTANCE;
                }
            default:
                // The flag is read when the block runs, not when it was posted, so a cancel in
                // between suppresses it.
                if (!this.$state.cancelled) {
                    this.$block.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
