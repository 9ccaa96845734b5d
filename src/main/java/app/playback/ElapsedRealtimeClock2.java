/*
 * Exposes SystemClock.elapsedRealtime() as a zero-argument Kotlin function through one shared
 * INSTANCE, so code that takes a Function0 can read the clock.
 */
package app.playback;

import android.os.SystemClock;
import kotlin.jvm.internal.FunctionReferenceImpl;

// Function reference to SystemClock.elapsedRealtime().
public final class ElapsedRealtimeClock2 extends FunctionReferenceImpl implements kotlin.jvm.functions.Function0 {
    public static final ElapsedRealtimeClock2 INSTANCE = new ElapsedRealtimeClock2();

    public ElapsedRealtimeClock2() {
        super(0, SystemClock.class, "elapsedRealtime", "elapsedRealtime()J", 0);
    }

    @Override
    public final Object invoke() {
        // The long result is boxed to a Long on return.
        return SystemClock.elapsedRealtime();
    }
}
