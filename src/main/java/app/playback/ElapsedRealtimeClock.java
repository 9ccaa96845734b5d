/*
 * Kotlin no-argument function that returns SystemClock.elapsedRealtime() boxed as a Long, shared
 * through the single CLOCK instance.
 */
package app.playback;

import android.os.SystemClock;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ElapsedRealtimeClock extends FunctionReferenceImpl implements kotlin.jvm.functions.Function0 {
   
   public static final ElapsedRealtimeClock CLOCK = new ElapsedRealtimeClock();

   public ElapsedRealtimeClock() {
      // Arity 0 and the JVM signature "elapsedRealtime()J" describe the referenced static method
      // to Kotlin's function-reference machinery.
      super(0, SystemClock.class, "elapsedRealtime", "elapsedRealtime()J", 0);
   }

   @Override
   public final Object invoke() {
      return SystemClock.elapsedRealtime();
   }
}
