/*
 * Immutable value holder for a config response: a version string, a not-modified flag, a JSON
 * parameter object and a server timestamp. equals compares these fields one by one, and hashCode
 * mixes them in the same order.
 */
package app.api.model;

import org.json.JSONObject;

public final class AppConfigResp {
    public final String configVersion;
    public final boolean notModified;
    public final JSONObject params;
    public final long serverTime;

    public AppConfigResp(String configVersion, boolean notModified, JSONObject params, long serverTime) {
        this.configVersion = configVersion;
        this.notModified = notModified;
        this.params = params;
        this.serverTime = serverTime;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppConfigResp)) {
            return false;
        }
        AppConfigResp appConfigResp = (AppConfigResp) obj;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.configVersion, appConfigResp.configVersion) || this.notModified != appConfigResp.notModified || !kotlin.jvm.internal.Intrinsics.areEqual(this.params, appConfigResp.params)) {
            return false;
        }
        return this.serverTime == appConfigResp.serverTime;
    }

    public final int hashCode() {
        String str = this.configVersion;
        // Folds the fields in declaration order with the factor 31. A null configVersion or params
        // adds 0, and the flag adds 1231 for true or 1237 for false, so two equal objects get the
        // same hash.
        int hashCode = (((((str == null ? 0 : str.hashCode()) * 31) + (this.notModified ? 1231 : 1237)) * 31) + (this.params != null ? this.params.hashCode() : 0)) * 31;
        long serverTime = this.serverTime;
        // Folds the 64-bit time into 32 bits by XOR of its halves. For serverTime 4294967301 (high
        // half 1, low half 5) this adds 1 ^ 5 = 4.
        return hashCode + ((int) (serverTime ^ (serverTime >>> 32)));
    }

    public final String toString() {
        return "AppConfigResp(configVersion=" + this.configVersion + ", notModified=" + this.notModified + ", params=" + this.params + ", serverTime=" + this.serverTime + ")";
    }
}
