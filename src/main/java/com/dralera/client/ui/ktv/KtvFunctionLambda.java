package com.dralera.client.ui.ktv;

/**
 * Two-argument function with two shared instances. Both only check or read their arguments and
 * always return J3.l_2.a.
 */
public final class KtvFunctionLambda extends X3.i implements W3.p_2 {
    public static final KtvFunctionLambda FORMAT_LOGGER;
    public static final KtvFunctionLambda ANONYMOUS_LOGGER;
    public final int kind;

    public KtvFunctionLambda(int i) {
        super(2);
        this.kind = i;
    }

    @Override
    public final Object k(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Kind 0 expects an o0.b_2 and a Boolean; other argument types fail at the cast.
                o0.b_2 format = (o0.b_2) obj;
                ((Boolean) obj2).booleanValue();
                X3.h_2.e(format, "format");
                format.toString();
                return J3.l_2.a;
            default:
                ((Number) obj).intValue();
                X3.h_2.e((MenuAction) obj2, "<anonymous parameter 1>");
                return J3.l_2.a;
        }
    }

    static {
        KtvFunctionLambda ktvFunctionLambda = new KtvFunctionLambda(0);
        FORMAT_LOGGER = ktvFunctionLambda;
        KtvFunctionLambda ktvFunctionLambda2 = new KtvFunctionLambda(1);
        ANONYMOUS_LOGGER = ktvFunctionLambda2;
    }
}
