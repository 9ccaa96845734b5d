/*
 * A stateless no-argument Kotlin function. Its shared INSTANCE returns Unit on every call.
 */
package app.history.adapter;

public final class NullSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final NullSupplier INSTANCE = new NullSupplier();

    public NullSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return kotlin.Unit.INSTANCE;
    }
}
