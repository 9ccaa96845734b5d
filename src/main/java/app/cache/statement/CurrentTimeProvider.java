/*
 * Zero-argument Kotlin function reference to System.currentTimeMillis; invoke returns the current
 * time boxed as a Long, and INSTANCE lets callers share one object.
 */
package app.cache.statement;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class CurrentTimeProvider extends FunctionReferenceImpl implements kotlin.jvm.functions.Function0 {
    public static final CurrentTimeProvider INSTANCE = new CurrentTimeProvider();

    public CurrentTimeProvider() {
        super(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);
    }

    @Override
    public final Object invoke() {
        return System.currentTimeMillis();
    }
}
