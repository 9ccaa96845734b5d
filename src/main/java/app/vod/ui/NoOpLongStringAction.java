package app.vod.ui;

import kotlin.jvm.internal.Intrinsics;

/**
 * Two-argument callback that casts the first value to Number and the second to String, then
 * returns kotlin.Unit.INSTANCE. Neither value is used.
 */
public final class NoOpLongStringAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final NoOpLongStringAction INSTANCE = new NoOpLongStringAction();

    public NoOpLongStringAction() {
        super(2);
    }

    @Override
    public final Object invoke(Object first, Object second) {
        ((Number) first).longValue();
        Intrinsics.checkNotNullParameter((String) second, "<anonymous parameter 1>");
        return kotlin.Unit.INSTANCE;
    }
}
