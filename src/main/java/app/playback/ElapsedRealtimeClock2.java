package app.playback;

import android.os.SystemClock;

// Function reference to SystemClock.elapsedRealtime().
public final class ElapsedRealtimeClock2 extends X3.f_2 implements kotlin.jvm.functions.Function0 {
    /**
     * Milliseconds since boot, sleep included, so wall-clock changes never shift measured
     * intervals.
     */
    public static final ElapsedRealtimeClock2 INSTANCE = new ElapsedRealtimeClock2();

    public ElapsedRealtimeClock2() {
        super(0, SystemClock.class, "elapsedRealtime", "elapsedRealtime()J", 0);
    }

    @Override
    public final Object b() {
        return SystemClock.elapsedRealtime();
    }
}
