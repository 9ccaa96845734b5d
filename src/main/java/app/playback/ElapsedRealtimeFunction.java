/*
 * Wraps SystemClock.elapsedRealtime as one shared no-argument function object, so code expecting a
 * Function0 can read the time since boot in milliseconds, returned as a boxed Long.
 */
package app.playback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

import android.os.SystemClock;

public final class ElapsedRealtimeFunction extends FunctionReferenceImpl implements Function0 {
   public static final ElapsedRealtimeFunction INSTANCE = new ElapsedRealtimeFunction();

   public ElapsedRealtimeFunction() {
      super(0, SystemClock.class, "elapsedRealtime", "elapsedRealtime()J", 0);
   }

   @Override
   public final Object invoke() {
      return SystemClock.elapsedRealtime();
   }
}
