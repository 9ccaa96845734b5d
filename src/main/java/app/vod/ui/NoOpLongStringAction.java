package app.vod.ui;

/**
 * Two-argument callback that casts the first value to Number and the second to String, then
 * returns J3.l_2.a. Neither value is used.
 */
public final class NoOpLongStringAction extends X3.i implements W3.p_2 {
    public static final NoOpLongStringAction INSTANCE = new NoOpLongStringAction();

    public NoOpLongStringAction() {
        super(2);
    }

    @Override
    public final Object k(Object first, Object second) {
        ((Number) first).longValue();
        X3.h_2.e((String) second, "<anonymous parameter 1>");
        return J3.l_2.a;
    }
}
