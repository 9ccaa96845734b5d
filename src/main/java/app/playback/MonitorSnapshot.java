/*
 * Immutable value holding three monitoring flags (network monitor, time monitor and hiding the
 * loading overlay), with value equality, hashing and a readable string.
 */
package app.playback;

public final class MonitorSnapshot {
    public final boolean hideLoadingOverlayEnabled;
    public final boolean networkMonitorEnabled;
    public final boolean timeMonitorEnabled;

    public MonitorSnapshot(boolean networkMonitorEnabled, boolean timeMonitorEnabled, boolean hideLoadingOverlayEnabled) {
        this.networkMonitorEnabled = networkMonitorEnabled;
        this.timeMonitorEnabled = timeMonitorEnabled;
        this.hideLoadingOverlayEnabled = hideLoadingOverlayEnabled;
    }

    // Copies the snapshot; each flag whose bit is set in mask is taken from the source instead.
    public static MonitorSnapshot copy(MonitorSnapshot monitorSnapshot, boolean network, boolean time, boolean hideOverlay, int mask) {
        // Example: mask 5 (bits 1 and 4) takes network and hideOverlay from the source and uses
        // the passed time; mask 0 uses all three arguments, mask 7 gives an equal copy, and higher
        // bits are ignored.
        if ((mask & 1) != 0) {
            network = monitorSnapshot.networkMonitorEnabled;
        }
        if ((mask & 2) != 0) {
            time = monitorSnapshot.timeMonitorEnabled;
        }
        if ((mask & 4) != 0) {
            hideOverlay = monitorSnapshot.hideLoadingOverlayEnabled;
        }
        return new MonitorSnapshot(network, time, hideOverlay);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MonitorSnapshot)) {
            return false;
        }
        MonitorSnapshot monitorSnapshot = (MonitorSnapshot) obj;
        // All three flags must match; the class is final, so the instanceof check is exact.
        return this.networkMonitorEnabled == monitorSnapshot.networkMonitorEnabled && this.timeMonitorEnabled == monitorSnapshot.timeMonitorEnabled && this.hideLoadingOverlayEnabled == monitorSnapshot.hideLoadingOverlayEnabled;
    }

    public final int hashCode() {
        // 1231 and 1237 are Boolean.hashCode of true and false, folded with 31; for example, all
        // true gives (1231*31+1231)*31+1231 = 1222383.
        return ((((this.networkMonitorEnabled ? 1231 : 1237) * 31) + (this.timeMonitorEnabled ? 1231 : 1237)) * 31) + (this.hideLoadingOverlayEnabled ? 1231 : 1237);
    }

    public final String toString() {
        // The text begins with Snapshot rather than the class name.
        return "Snapshot(networkMonitorEnabled=" + this.networkMonitorEnabled + ", timeMonitorEnabled=" + this.timeMonitorEnabled + ", hideLoadingOverlayEnabled=" + this.hideLoadingOverlayEnabled + ")";
    }
}
