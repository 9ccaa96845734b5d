/*
 * Zero-argument function that resolves a ViewModelStoreOwner by invoking a wrapped function and
 * casting its result.
 */
package app.playback;

import androidx.lifecycle.ViewModelStoreOwner;

public final class ViewModelOwnerProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int index;
    public final kotlin.jvm.functions.Function0 owner;

    /**
     * Casts fragment to kotlin.jvm.functions.Function0, throwing ClassCastException if it is not one.
     */
    public ViewModelOwnerProvider(kotlin.jvm.internal.Lambda fragment, int i) {
        super(0);
        this.index = i;
        this.owner = (kotlin.jvm.functions.Function0) fragment;
    }

    @Override
    public final Object invoke() {
        // Every index takes the same path, so index does not change the result. A result that is
        // not a ViewModelStoreOwner throws ClassCastException here.
        switch (this.index) {
            case 0:
                return (ViewModelStoreOwner) this.owner.invoke();
            case 1:
                return (ViewModelStoreOwner) this.owner.invoke();
            default:
                return (ViewModelStoreOwner) this.owner.invoke();
        }
    }
}
