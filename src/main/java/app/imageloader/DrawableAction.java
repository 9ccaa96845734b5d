/*
 * Binds a one-argument callback to a value so the pair can run later with no arguments. load uses
 * it to deliver a memory-cache hit to onSuccess through a CancelAction.
 */
package app.imageloader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.Unit;

import kotlin_support.functions.Callback;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/* Passes the stored value to the callback. */
public final class DrawableAction extends ContinuationImpl implements Callback {
    public final int kind;
    public final Function1 callback;
    public final Object resource;

    public DrawableAction(RequestCallback callback, Object target, int n) {
        super(0);
        this.kind = n;
        this.callback = callback;
        this.resource = target;
    }

    @Override
    public final Object invoke() {
        // Every kind takes the same path: callback receives resource, and its return value is
        // dropped in favour of Unit.
        switch (this.kind) {
            case 0:
                {
                    this.callback.invoke(this.resource);
                    return Unit.INSTANCE;
                }
            default:
                {
                    this.callback.invoke(this.resource);
                    return Unit.INSTANCE;
                }
        }
    }
}
