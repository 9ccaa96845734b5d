package app.content;

import java.util.List;

import app.api.model.ModelCompanion;
import outline.StringBuilderOutline;

/**
 * Value holder whose equals and hashCode both cover all three fields, so two statuses with equal
 * flags, equal lists and equal counts compare equal.
 */
public final class ShareDeviceStatus {
    public final boolean atCapacity;
    public final List kickableDevices;
    public final int shareableDeviceCount;

    public ShareDeviceStatus(boolean atCapacity, List kickableDevices, int shareableDeviceCount) {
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
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        int hash = this.atCapacity ? 1231 : 1237;
        // Throws NullPointerException when kickableDevices is null.
        return (((hash * 31) + this.kickableDevices.hashCode()) * 31) + this.shareableDeviceCount;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ShareDeviceStatus(atCapacity=");
        builder.append(this.atCapacity);
        builder.append(", kickableDevices=");
        builder.append(this.kickableDevices);
        builder.append(", shareableDeviceCount=");
        return StringBuilderOutline.appendIntAndClose(builder, this.shareableDeviceCount, ")");
    }

    public static final ModelCompanion Companion = new ModelCompanion(23, false);
}
