/*
 * Reports this app's download rate as text by comparing the receive byte counter and the clock
 * between consecutive calls.
 */
package app.sync;

import android.net.TrafficStats;
import android.os.SystemClock;

import java.util.Arrays;
import java.util.Locale;
import kotlin.ranges.RangesKt;

public final class NetSpeedMeter {
    public long lastTime;
    public long lastBytes = -1;

    // Download rate of this app since the previous call, or "--" when unknown.
    public final String speedText() {
        long uidRxBytes = TrafficStats.getUidRxBytes(android.os.Process.myUid());
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // A negative count means the counter is unavailable. The stored baseline is then left
        // untouched.
        if (uidRxBytes < 0) {
            return "--";
        }
        long lastBytes = this.lastBytes;
        String str = "--";
        // The first successful call only records a baseline and returns "--".
        if (lastBytes >= 0) {
            if (this.lastTime > 0) {
                // Bytes are clamped at 0 and elapsed time at 1 ms. For example, 2,097,152 bytes in
                // 1000 ms gives 2048 KB/s, which prints as "2.00Mb/s".
                float kbPerSecond = (((float) RangesKt.coerceAtLeast(uidRxBytes - lastBytes, 0L)) * 1000.0f) / ((float) RangesKt.coerceAtLeast(elapsedRealtime - this.lastTime, 1L)) / 1024.0f;
                if (kbPerSecond >= 1024.0f) {
                    str = String.format(Locale.US, "%.2fMb/s", Arrays.copyOf(new Object[]{Float.valueOf(kbPerSecond / 1024.0f)}, 1));
                } else {
                    str = String.format(Locale.US, "%.0fKb/s", Arrays.copyOf(new Object[]{Float.valueOf(kbPerSecond)}, 1));
                }
            }
        }
        this.lastBytes = uidRxBytes;
        this.lastTime = elapsedRealtime;
        return str;
    }
}
