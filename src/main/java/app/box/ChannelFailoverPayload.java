/*
 * Value type for a failover endpoint: backend URL, tenant slug, app API key, activation code and a
 * source URL. equals compares all five fields, hashCode combines them in constructor order, and
 * toString prints every field.
 */
package app.box;

public final class ChannelFailoverPayload {
    public final String activationCode;
    public final String appApiKey;
    public final String backendUrl;
    public final String sourceUrl;
    public final String tenantSlug;

    /**
     * Four of the values must be non-null or Intrinsics throws; sourceUrl is not checked and may
     * be null.
     */
    public ChannelFailoverPayload(String backendUrl, String tenantSlug, String appApiKey, String activationCode, String sourceUrl) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(backendUrl, "backendUrl");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tenantSlug, "tenantSlug");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appApiKey, "appApiKey");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activationCode, "activationCode");
        this.backendUrl = backendUrl;
        this.tenantSlug = tenantSlug;
        this.appApiKey = appApiKey;
        this.activationCode = activationCode;
        this.sourceUrl = sourceUrl;
    }

    /** The backend URL under the name BoxApiClient reads (`baseUrl`). */
    public final String getBaseUrl() {
        return this.backendUrl;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChannelFailoverPayload)) {
            return false;
        }
        ChannelFailoverPayload channelFailoverPayload = (ChannelFailoverPayload) obj;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.backendUrl, channelFailoverPayload.backendUrl)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.tenantSlug, channelFailoverPayload.tenantSlug)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.appApiKey, channelFailoverPayload.appApiKey)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.activationCode, channelFailoverPayload.activationCode)) {
            return false;
        }
        // areEqual treats two nulls as equal, so two payloads that both lack a sourceUrl can still
        // match.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.sourceUrl, channelFailoverPayload.sourceUrl)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // This works out to (((backendUrl*31 + tenantSlug)*31 + appApiKey)*31 + activationCode)*31
        // + sourceUrl, with Objects.hashCode used for the middle three fields.
        return this.sourceUrl.hashCode() + ((((((this.backendUrl.hashCode() * 31) + java.util.Objects.hashCode(this.tenantSlug)) * (31)) + java.util.Objects.hashCode(this.appApiKey)) * (31)) + java.util.Objects.hashCode(this.activationCode)) * (31);
    }

    @Override
    public final String toString() {
        // The string includes appApiKey and activationCode in full, so both values appear wherever
        // it is logged or shown.
        StringBuilder sb = new StringBuilder("ChannelFailoverPayload(backendUrl=");
        sb.append(this.backendUrl);
        sb.append(", tenantSlug=");
        sb.append(this.tenantSlug);
        sb.append(", appApiKey=");
        sb.append(this.appApiKey);
        sb.append(", activationCode=");
        sb.append(this.activationCode);
        sb.append(", sourceUrl=");
        return sb.append(this.sourceUrl).append(")").toString();
    }
}
