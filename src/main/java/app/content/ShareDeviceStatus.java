/*
 * An immutable value holding whether the device limit is reached, which listed devices could be
 * removed, and how many slots are left. selectDevices builds it from a device limit and the
 * current device list. equals, hashCode and toString compare, hash and print all three fields as a
 * value class does.
 */
package app.content;

import java.util.ArrayList;
import java.util.List;

import app.api.model.DeviceItem;

public final class ShareDeviceStatus {
    public final boolean atCapacity;
    public final List<DeviceItem> kickableDevices;
    public final int shareableDeviceCount;

    public ShareDeviceStatus(boolean atCapacity, List<DeviceItem> kickableDevices, int shareableDeviceCount) {
        this.atCapacity = atCapacity;
        this.kickableDevices = kickableDevices;
        this.shareableDeviceCount = shareableDeviceCount;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShareDeviceStatus)) {
            return false;
        }
        ShareDeviceStatus rhs = (ShareDeviceStatus) other;
        if (this.atCapacity != rhs.atCapacity) {
            return false;
        }
        // kickableDevices is compared with List equality, element by element and in order.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.kickableDevices, rhs.kickableDevices)) {
            return false;
        }
        if (this.shareableDeviceCount != rhs.shareableDeviceCount) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false, so the hash
        // follows the usual 31-multiplier scheme over the three fields.
        int hash = this.atCapacity ? 1231 : 1237;
        return (((hash * 31) + this.kickableDevices.hashCode()) * 31) + this.shareableDeviceCount;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ShareDeviceStatus(atCapacity=");
        builder.append(this.atCapacity);
        builder.append(", kickableDevices=");
        builder.append(this.kickableDevices);
        builder.append(", shareableDeviceCount=");
        builder.append(this.shareableDeviceCount);
        builder.append(")");
        return builder.toString();
    }

    /**
     * The sharing state of an account's devices (the companion's member): every device but this
     * one can be kicked, and the slots left under the device limit can still be shared. A limit
     * below 1 is rejected with IllegalArgumentException.
     */
    public static ShareDeviceStatus selectDevices(int deviceLimit, List devices, String localDeviceId) {
        if (deviceLimit <= 0) {
            throw new IllegalArgumentException("Invalid device limit: " + deviceLimit);
        }
        List<DeviceItem> kickable = new ArrayList<>();
        for (Object element : devices) {
            DeviceItem device = (DeviceItem) element;
            // A device is left out when it is flagged current or when its macAddress equals
            // localDeviceId, so the local device stays out even if the list does not mark it
            // current.
            if (!device.isCurrent && !device.macAddress.equals(localDeviceId)) {
                kickable.add(device);
            }
        }
        // Every listed device takes a slot, kickable or not: a limit of 3 with 1 device gives 2
        // and atCapacity false, and a limit of 3 with 5 devices gives max(0, -2) = 0 and
        // atCapacity true.
        int shareable = Math.max(0, deviceLimit - devices.size());
        return new ShareDeviceStatus(shareable == 0, kickable, shareable);
    }
}
