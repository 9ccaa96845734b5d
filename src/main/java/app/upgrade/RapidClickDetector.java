/*
 * Detects ten taps, each within 3000 ms of the previous one, and then resets its count.
 */
package app.upgrade;

public final class RapidClickDetector {
    public final long windowMillis = 3000;
    public final int requiredTaps = 10;
    public int tapCount;
    public long lastTapTime;

    public final boolean registerTap(long now) {
        // A gap over 3000 ms, or a clock going backwards, restarts counting at 1. For example, the
        // tenth quick tap in a row returns true.
        if (this.tapCount <= 0 || now - this.lastTapTime > this.windowMillis || now - this.lastTapTime < 0) {
            this.tapCount = 1;
        } else {
            this.tapCount++;
        }
        this.lastTapTime = now;
        if (this.tapCount >= this.requiredTaps) {
            this.tapCount = 0;
            return true;
        }
        return false;
    }

    public RapidClickDetector() {
    }
}
