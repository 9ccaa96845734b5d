/*
 * A Function0 that returns System.nanoTime in whole milliseconds as a Long, shared through
 * INSTANCE; it does not follow wall-clock changes, which suits a clock such as BackoffPolicy's.
 */
package app.box;

import java.util.Set;

public final class MonotonicClock extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function0 {
    public static final MonotonicClock INSTANCE = new MonotonicClock();

    public MonotonicClock() {
        super(0, FailureUtils.class, "monotonicTimeMs", "monotonicTimeMs()J", 1);
    }

    @Override
    public final Object invoke() {
        Set set = FailureUtils.RETRYABLE_CODES;
        return Long.valueOf(System.nanoTime() / 1000000);
    }
}
