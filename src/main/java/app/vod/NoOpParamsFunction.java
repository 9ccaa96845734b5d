/*
 * Two-argument Kotlin function that unboxes its first argument as a Number and returns Unit; it
 * never reads the second argument.
 */
package app.vod;

import kotlin.jvm.functions.Function2;

public final class NoOpParamsFunction extends kotlin.jvm.internal.Lambda implements Function2 {
    public static final NoOpParamsFunction INSTANCE = new NoOpParamsFunction();

    public NoOpParamsFunction() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj).longValue();
        return kotlin.Unit.INSTANCE;
    }
}
