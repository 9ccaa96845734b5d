package app.history.adapter;

public final class NullSupplier extends X3.i implements W3.a_2 {
    /**
     * The object holds no state, so this one instance can serve every caller.
     */
    public static final NullSupplier INSTANCE = new NullSupplier();

    public NullSupplier() {
        super(0);
    }

    @Override
    public final Object b() {
        return kotlin.Unit.INSTANCE;
    }
}
