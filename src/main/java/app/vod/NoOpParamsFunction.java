package app.vod;

import W3.p_2;

public final class NoOpParamsFunction extends X3.i implements p_2 {
    public static final NoOpParamsFunction INSTANCE = new NoOpParamsFunction();

    public NoOpParamsFunction() {
        super(2);
    }

    @Override
    public final Object k(Object obj, Object obj2) {
        ((Number) obj).longValue();
        return J3.l_2.a;
    }
}
