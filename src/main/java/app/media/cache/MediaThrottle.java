/*
 * Paces byte transfers on the calling thread by sleeping, so that the cumulative bytes in a
 * ThrottleWindow do not run ahead of a rate read from a debug system property. The rate sits in
 * volatile statics shared by every caller and is reloaded at most every three seconds; each
 * ThrottleWindow keeps its own start time and byte count.
 */
package app.media.cache;

import android.os.SystemClock;
import android.util.Log;

import java.lang.reflect.Method;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public abstract class MediaThrottle {
  public static volatile long rateBytesPerSec = 0;
  public static volatile long lastCheckMs = 0;
  /**
   * Looked up once by reflection; if the lookup throws it stays null, the rate reads as 0 and
   * throttling stays off.
   */
  public static final Method systemPropertyGetter;

  static {
    Method getter = null;
    try {
      Class<?> sp = Class.forName("android.os.SystemProperties");
      getter = sp.getMethod("get", String.class, String.class);
    } catch (Exception e) {
    }
    systemPropertyGetter = getter;
  }

  public static void throttle(final ThrottleWindow state, final int bytes) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(state, "state");
    long nowMs = SystemClock.elapsedRealtime();

    // The rate is re-read from the system property at most every 3 seconds.
    if (nowMs - lastCheckMs >= 3000) {
      lastCheckMs = nowMs;
      String val = null;
      try {
        Method getter = MediaThrottle.systemPropertyGetter;
        val = (String)(getter != null ? getter.invoke(null, "debug.itv.media.throttle", "") : null);
      } catch (Exception e) {
      }
      // Missing, blank or non-numeric values give rate 0, which turns throttling off, and negative
      // values are clamped to 0.
      String trimmed = val != null ? kotlin.text.StringsKt.trim((CharSequence) val).toString() : null;

      long newRate = 0L;
      if (trimmed != null) {
        Long parsed = StringsKt.toLongOrNull(trimmed);
        if (parsed != null) {
          newRate = RangesKt.coerceAtLeast(parsed.longValue(), 0L);
        }
      }
      // Only a change is logged, so repeated reads of the same value stay quiet.
      if (newRate != rateBytesPerSec) {
        rateBytesPerSec = newRate;
        String msg = newRate > 0 ? "media throttle enabled rate=" + newRate + "B/s" : "media throttle disabled";
        Log.w("DebugMediaThrottle", msg);
      }
    }

    long rate = rateBytesPerSec;
    // A rate of 0 returns before the window is touched, so its clock only starts once throttling
    // is on.
    if (rate <= 0 || bytes <= 0) {
      return;
    }

    long now = SystemClock.elapsedRealtime();
    // A startMs of 0 marks a fresh window, which starts at the first throttled call.
    if (state.startMs == 0) {
      state.startMs = now;
    }
    state.bytes += (long)bytes;

    // Sleep until the bytes transferred so far fit the configured rate.
    long allowed = state.startMs + (state.bytes * 1000) / rate;
    // With rate 100000 B/s and 250000 bytes since a start of 10000, allowed is 12500; at now 11000
    // the thread sleeps 1500 ms.
    long wait = allowed - now;
    if (wait > 0) {
      try {
        Thread.sleep(wait);
      } catch (InterruptedException e) {
        // An interrupt ends the sleep early and restores the flag for the caller.
        Thread.currentThread().interrupt();
      }
    }
  }
}
