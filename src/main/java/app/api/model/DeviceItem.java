/*
 * A value object for one device entry, with field-by-field equality over its id, address, optional
 * last-login text and two flags.
 */
package app.api.model;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DeviceItem {
    public final long deviceId;
    @NotNull public final String macAddress;
    @Nullable public final String lastLoginAt;
    public final boolean isCurrent;
    public final boolean isShare;

    public DeviceItem(long deviceId, @NotNull String macAddress,
                      @Nullable String lastLoginAt, boolean isCurrent, boolean isShare) {
        this.deviceId = deviceId;
        this.macAddress = macAddress;
        this.lastLoginAt = lastLoginAt;
        this.isCurrent = isCurrent;
        this.isShare = isShare;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DeviceItem)) return false;
        DeviceItem o = (DeviceItem) other;
        if (this.deviceId != o.deviceId) return false;
        if (!Intrinsics.areEqual(macAddress, o.macAddress)) return false;
        if (!Intrinsics.areEqual(lastLoginAt, o.lastLoginAt)) return false;
        if (this.isCurrent != o.isCurrent) return false;
        if (this.isShare != o.isShare) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high and low halves, the same value
        // Long.hashCode gives; for 2^32+5 that is 1 XOR 5 = 4.
        int result = (int) (deviceId ^ (deviceId >>> 32));
        result = 31 * result + macAddress.hashCode();
        // lastLoginAt is the only nullable field and counts as 0 when absent, matching the
        // null-safe comparison in equals.
        result = 31 * result + (lastLoginAt != null ? lastLoginAt.hashCode() : 0);
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
        result = 31 * result + (isCurrent ? 1231 : 1237);
        result = 31 * result + (isShare ? 1231 : 1237);
        return result;
    }

    @Override
    @NotNull
    public String toString() {
        return "DeviceItem(deviceId=" + deviceId + ", macAddress=" + macAddress + ", lastLoginAt=" + lastLoginAt + ", isCurrent=" + isCurrent + ", isShare=" + isShare + ')';
    }
}
