/*
 * An immutable pairing of an optional version string with the parameter object that RemoteConfig
 * reads, compared by value over both fields.
 */
package app.config;

import org.json.JSONObject;

public final class RemoteConfigSnapshot {
    public final JSONObject params;
    public final String version;

    public RemoteConfigSnapshot(String version, JSONObject params) {
        this.version = version;
        this.params = params;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RemoteConfigSnapshot)) {
            return false;
        }
        RemoteConfigSnapshot remoteConfigSnapshot = (RemoteConfigSnapshot) other;
        // The version may be null on both sides and still match.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.version, remoteConfigSnapshot.version) && kotlin.jvm.internal.Intrinsics.areEqual(this.params, remoteConfigSnapshot.params);
    }

    public int hashCode() {
        String str = this.version;
        // A null version contributes 0, so the result is then just the params hash. Otherwise it
        // is the version hash times 31 plus the params hash.
        return this.params.hashCode() + ((str == null ? 0 : str.hashCode()) * 31);
    }

    public String toString() {
        return "RemoteConfigSnapshot(version=" + this.version + ", params=" + this.params + ")";
    }
}
