/*
 * Wraps SystemClock.elapsedRealtime as a no-argument Kotlin function with one shared INSTANCE;
 * each invoke reads the clock afresh and boxes the milliseconds into a Long.
 */
package app.playback;

import android.os.SystemClock;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ElapsedRealtimeProvider extends FunctionReferenceImpl implements kotlin.jvm.functions.Function0 {
    public static final ElapsedRealtimeProvider INSTANCE = new ElapsedRealtimeProvider();

    public ElapsedRealtimeProvider() {
        super(0, SystemClock.class, "elapsedRealtime", "elapsedRealtime()J", 0);
    }

    @Override
    public final Object invoke() {
        return Long.valueOf(SystemClock.elapsedRealtime());
    }
}
