/*
 * Immutable snapshot of the backend's startup answer: server time, minimum protocol version,
 * heartbeat interval, and the details of the newest APK build with its checksum, notes, download
 * delay bound and force flag. fromJson builds it from a parsed JSON object, reading text fields
 * through JsonUtils.optStringOrNull and numbers and the flag through org.json opt methods with
 * defaults. equals and hashCode cover all ten fields in declaration order, so two responses
 * compare equal only when every field matches.
 */
package app.api.model;


public final class BootstrapResp {
    public final long serverTime;
    public final String minProtoVersion;
    public final int heartbeatIntervalSeconds;
    public final String latestApkVersion;
    /**
     * Boxed, unlike the other numeric fields, so it can hold null. equals matches null only with
     * null, and hashCode adds 0 for it.
     */
    public final Integer latestApkVersionCode;
    public final String apkDownloadUrl;
    public final String apkSha256;
    public final String releaseNotes;
    /**
     * fromJson stores 0 here when the key is missing.
     */
    public final int downloadDelayMaxSeconds;
    public final boolean forceUpgrade;

    public BootstrapResp(long serverTime, String minProtoVersion, int heartbeatIntervalSeconds, String latestApkVersion, Integer latestApkVersionCode, String apkDownloadUrl, String apkSha256, String releaseNotes, int downloadDelayMaxSeconds, boolean forceUpgrade) {
        this.serverTime = serverTime;
        this.minProtoVersion = minProtoVersion;
        this.heartbeatIntervalSeconds = heartbeatIntervalSeconds;
        this.latestApkVersion = latestApkVersion;
        this.latestApkVersionCode = latestApkVersionCode;
        this.apkDownloadUrl = apkDownloadUrl;
        this.apkSha256 = apkSha256;
        this.releaseNotes = releaseNotes;
        this.downloadDelayMaxSeconds = downloadDelayMaxSeconds;
        this.forceUpgrade = forceUpgrade;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BootstrapResp)) {
            return false;
        }
        BootstrapResp bootstrapResp = (BootstrapResp) obj;
        if (this.serverTime != bootstrapResp.serverTime) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.minProtoVersion, bootstrapResp.minProtoVersion) || this.heartbeatIntervalSeconds != bootstrapResp.heartbeatIntervalSeconds) {
            return false;
        }
        // Intrinsics.areEqual is null-safe: two nulls match, a null and a non-null do not, and
        // otherwise the values' own equals decides.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.latestApkVersion, bootstrapResp.latestApkVersion) || !kotlin.jvm.internal.Intrinsics.areEqual(this.latestApkVersionCode, bootstrapResp.latestApkVersionCode) || !kotlin.jvm.internal.Intrinsics.areEqual(this.apkDownloadUrl, bootstrapResp.apkDownloadUrl) || !kotlin.jvm.internal.Intrinsics.areEqual(this.apkSha256, bootstrapResp.apkSha256) || !kotlin.jvm.internal.Intrinsics.areEqual(this.releaseNotes, bootstrapResp.releaseNotes)) {
            return false;
        }
        if (this.downloadDelayMaxSeconds != bootstrapResp.downloadDelayMaxSeconds) {
            return false;
        }
        return this.forceUpgrade == bootstrapResp.forceUpgrade;
    }

    public final int hashCode() {
        long serverTime = this.serverTime;
        // Starts the 31-multiplier chain with the folded serverTime. Objects.hashCode gives 0 for
        // a null minProtoVersion, the same result the explicit null checks give for the later
        // strings.
        int k = (((((int) (serverTime ^ (serverTime >>> 32))) * 31) + java.util.Objects.hashCode(this.minProtoVersion)) * (31) + this.heartbeatIntervalSeconds) * 31;
        String str = this.latestApkVersion;
        int hashCode = (k + (str == null ? 0 : str.hashCode())) * 31;
        Integer num = this.latestApkVersionCode;
        int hashCode2 = (hashCode + (num == null ? 0 : num.hashCode())) * 31;
        String apkDownloadUrl = this.apkDownloadUrl;
        int hashCode3 = (hashCode2 + (apkDownloadUrl == null ? 0 : apkDownloadUrl.hashCode())) * 31;
        String apkSha256 = this.apkSha256;
        int hashCode4 = (hashCode3 + (apkSha256 == null ? 0 : apkSha256.hashCode())) * 31;
        String releaseNotes = this.releaseNotes;
        // Ends with downloadDelayMaxSeconds added as is and the flag as 1231 (true) or 1237
        // (false). Reordering any term here changes every hash but not equality.
        return ((((hashCode4 + (releaseNotes != null ? releaseNotes.hashCode() : 0)) * 31) + this.downloadDelayMaxSeconds) * 31) + (this.forceUpgrade ? 1231 : 1237);
    }

    public final String toString() {
        return "BootstrapResp(serverTime=" + this.serverTime + ", minProtoVersion=" + this.minProtoVersion + ", heartbeatIntervalSeconds=" + this.heartbeatIntervalSeconds + ", latestApkVersion=" + this.latestApkVersion + ", latestApkVersionCode=" + this.latestApkVersionCode + ", apkDownloadUrl=" + this.apkDownloadUrl + ", apkSha256=" + this.apkSha256 + ", releaseNotes=" + this.releaseNotes + ", downloadDelayMaxSeconds=" + this.downloadDelayMaxSeconds + ", forceUpgrade=" + this.forceUpgrade + ")";
    }

    /** Reads /bootstrap or /upgrade/check; a relative APK URL is resolved against the backend. */
    public static BootstrapResp fromJson(String baseUrl, org.json.JSONObject json) {
        // The org.json opt calls do not throw on a missing key: server_time,
        // heartbeat_interval_seconds and download_delay_max_seconds fall back to 0, and
        // force_upgrade falls back to false. apk_download_url is first read as a nullable string
        // and then passed with baseUrl to JsonUtils.resolveUrl.
        return new BootstrapResp(json.optLong("server_time"), jsonutil.JsonUtils.optStringOrNull("min_proto_version", json),
                json.optInt("heartbeat_interval_seconds", 0), jsonutil.JsonUtils.optStringOrNull("latest_apk_version", json),
                jsonutil.JsonUtils.optIntOrNull("latest_apk_version_code", json),
                jsonutil.JsonUtils.resolveUrl(jsonutil.JsonUtils.optStringOrNull("apk_download_url", json), baseUrl),
                jsonutil.JsonUtils.optStringOrNull("apk_sha256", json), jsonutil.JsonUtils.optStringOrNull("release_notes", json),
                json.optInt("download_delay_max_seconds", 0), json.optBoolean("force_upgrade", false));
    }
}
