/*
 * Gathers a device's identifiers, a string map of signals, the app's package, version and optional
 * signature digest, and a nested DeviceBuildInfo into one value with final fields. Equality and
 * hashing walk all eleven fields in declaration order, delegating to Map and DeviceBuildInfo for
 * the composite ones. Two profiles therefore match only when every field matches, including each
 * build string and every map entry.
 */
package app.api.model;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DeviceProfile {

    @NotNull public final String deviceId;

    @NotNull public final String deviceModel;

    @NotNull public final String firmwareVersion;

    @NotNull public final String uuid;

    @Nullable public final String snSourcePath;

    @NotNull public final Map<String, String> signals;

    @NotNull public final String appPackageName;

    public final int appVersionCode;

    @NotNull public final String appVersionName;

    @Nullable public final String appSignatureSha256;

    @NotNull public final DeviceBuildInfo deviceBuild;

    /**
     * Keeps the signals map by reference without copying, so later changes the caller makes to
     * that map show through equals, hashCode and toString of this profile.
     */
    public DeviceProfile(@NotNull String deviceId, @NotNull String deviceModel,
                         @NotNull String firmwareVersion, @NotNull String uuid,
                         @Nullable String snSourcePath, @NotNull Map<String, String> signals,
                         @NotNull String appPackageName, int appVersionCode,
                         @NotNull String appVersionName, @Nullable String appSignatureSha256,
                         @NotNull DeviceBuildInfo deviceBuild) {
        this.deviceId = deviceId;
        this.deviceModel = deviceModel;
        this.firmwareVersion = firmwareVersion;
        this.uuid = uuid;
        this.snSourcePath = snSourcePath;
        this.signals = signals;
        this.appPackageName = appPackageName;
        this.appVersionCode = appVersionCode;
        this.appVersionName = appVersionName;
        this.appSignatureSha256 = appSignatureSha256;
        this.deviceBuild = deviceBuild;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DeviceProfile)) return false;
        DeviceProfile o = (DeviceProfile) other;
        if (!Intrinsics.areEqual(deviceId, o.deviceId)) return false;
        if (!Intrinsics.areEqual(deviceModel, o.deviceModel)) return false;
        if (!Intrinsics.areEqual(firmwareVersion, o.firmwareVersion)) return false;
        if (!Intrinsics.areEqual(uuid, o.uuid)) return false;
        if (!Intrinsics.areEqual(snSourcePath, o.snSourcePath)) return false;
        // Map equality compares entry sets, so the insertion order of signals does not matter,
        // only the same keys with the same values.
        if (!Intrinsics.areEqual(signals, o.signals)) return false;
        if (!Intrinsics.areEqual(appPackageName, o.appPackageName)) return false;
        if (this.appVersionCode != o.appVersionCode) return false;
        if (!Intrinsics.areEqual(appVersionName, o.appVersionName)) return false;
        if (!Intrinsics.areEqual(appSignatureSha256, o.appSignatureSha256)) return false;
        // Delegates to DeviceBuildInfo.equals, which compares its five strings one by one.
        if (!Intrinsics.areEqual(deviceBuild, o.deviceBuild)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = deviceId.hashCode();
        result = 31 * result + deviceModel.hashCode();
        result = 31 * result + firmwareVersion.hashCode();
        result = 31 * result + uuid.hashCode();
        // Only snSourcePath and appSignatureSha256 are nullable and contribute 0 when null; the
        // other object fields are dereferenced directly and must be non-null.
        result = 31 * result + (snSourcePath != null ? snSourcePath.hashCode() : 0);
        // A map's hash is the sum of its entry hashes, so it is also independent of iteration
        // order, consistent with the equality check above.
        result = 31 * result + signals.hashCode();
        result = 31 * result + appPackageName.hashCode();
        // The int version code is added as is, with no hashing step needed.
        result = 31 * result + appVersionCode;
        result = 31 * result + appVersionName.hashCode();
        result = 31 * result + (appSignatureSha256 != null ? appSignatureSha256.hashCode() : 0);
        result = 31 * result + deviceBuild.hashCode();
        return result;
    }

    @Override
    @NotNull
    public String toString() {
        return "DeviceProfile(deviceId=" + deviceId + ", deviceModel=" + deviceModel + ", firmwareVersion=" + firmwareVersion + ", uuid=" + uuid + ", snSourcePath=" + snSourcePath + ", signals=" + signals + ", appPackageName=" + appPackageName + ", appVersionCode=" + appVersionCode + ", appVersionName=" + appVersionName + ", appSignatureSha256=" + appSignatureSha256 + ", deviceBuild=" + deviceBuild + ')';
    }
}
