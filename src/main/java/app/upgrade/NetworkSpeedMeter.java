/*
 * Reports this app's download rate by comparing its received-byte counter with the value from the
 * previous call.
 */
package app.upgrade;

import kotlin.ranges.RangesKt;

import android.net.TrafficStats;
import android.os.SystemClock;

import java.util.Locale;

public final class NetworkSpeedMeter {
    public long lastRxBytes = -1;
    public long lastTimestamp;

    public final String getSpeedText() {
        int uid = android.os.Process.myUid();
        long curRx = TrafficStats.getUidRxBytes(uid);
        long now = SystemClock.elapsedRealtime();
        // A negative counter means no stats are available, and the first valid call only records a
        // baseline; both cases return "--".
        if (curRx < 0) {
            return "--";
        }
        long lastRx = this.lastRxBytes;
        if (lastRx < 0 || this.lastTimestamp <= 0) {
            this.lastRxBytes = curRx;
            this.lastTimestamp = now;
            return "--";
        }
        long deltaBytes = RangesKt.coerceAtLeast(curRx - this.lastRxBytes, 0L);
        long deltaTime = RangesKt.coerceAtLeast(now - this.lastTimestamp, 1L);
        float kb = deltaBytes * 1000.0f / deltaTime / 1024.0f;
        // Example: 512000 bytes over 500 ms is 1000 KB/s, shown as "1000Kb/s". Rates of 1024 and
        // above switch to megabytes with two decimals.
        String result = kb >= 1024.0f 
            ? String.format(Locale.US, "%.2fMb/s", kb / 1024.0f)
            : String.format(Locale.US, "%.0fKb/s", kb);
        this.lastRxBytes = curRx;
        this.lastTimestamp = now;
        return result;
    }
}
