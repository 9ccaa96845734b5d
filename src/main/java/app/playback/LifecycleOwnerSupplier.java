package app.playback;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * Kinds 0 to 2 return the supplier's result cast to ViewModelStoreOwner and throw ClassCastException on any other
 * value. Any other kind runs it and returns Unit.
 */
public final class LifecycleOwnerSupplier extends Lambda implements Function0 {

    public final int kind;
    public final Function0 supplier;

    public LifecycleOwnerSupplier(Function0 supplier, int kind) {
        super(0);

        this.kind = kind;
        this.supplier = supplier;
    }

    @Override
    public final Object invoke() {

        switch (kind) {

            case 0:
                return (ViewModelStoreOwner) supplier.invoke();

            case 1:
                return (ViewModelStoreOwner) supplier.invoke();

            case 2:
                return (ViewModelStoreOwner) supplier.invoke();

            default:
                this.supplier.invoke();
                return Unit.INSTANCE;
        }


    }

}
