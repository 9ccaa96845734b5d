package app.playback;

import androidx.lifecycle.c0_2;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function0;

/**
 * Kinds 0 to 2 return the supplier's result cast to c0_2 and throw ClassCastException on any other
 * value. Any other kind runs it and returns Unit.
 */
public final class LifecycleOwnerSupplier extends ContinuationImpl implements Function0 {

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
                return (c0_2) supplier.invoke();

            case 1:
                return (c0_2) supplier.invoke();

            case 2:
                return (c0_2) supplier.invoke();

            default:
                this.supplier.invoke();
                return Unit.INSTANCE;
        }


    }

}
