package app.box;

/**
 * Value type for a failover target. equals compares all five fields, and hashCode folds in the
 * same five, keeping the two consistent.
 */
public final class ChannelFailoverPayload {
    public final String activationCode;
    public final String appApiKey;
    public final String backendUrl;
    public final String sourceUrl;
    public final String tenantSlug;

    public ChannelFailoverPayload(String backendUrl, String tenantSlug, String appApiKey, String activationCode, String sourceUrl) {
        X3.h_2.e(backendUrl, "backendUrl");
        X3.h_2.e(tenantSlug, "tenantSlug");
        X3.h_2.e(appApiKey, "appApiKey");
        X3.h_2.e(activationCode, "activationCode");
        this.backendUrl = backendUrl;
        this.tenantSlug = tenantSlug;
        this.appApiKey = appApiKey;
        this.activationCode = activationCode;
        this.sourceUrl = sourceUrl;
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
        if (!X3.h_2.a(this.backendUrl, channelFailoverPayload.backendUrl)) {
            return false;
        }
        if (!X3.h_2.a(this.tenantSlug, channelFailoverPayload.tenantSlug)) {
            return false;
        }
        if (!X3.h_2.a(this.appApiKey, channelFailoverPayload.appApiKey)) {
            return false;
        }
        if (!X3.h_2.a(this.activationCode, channelFailoverPayload.activationCode)) {
            return false;
        }
        if (!X3.h_2.a(this.sourceUrl, channelFailoverPayload.sourceUrl)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.sourceUrl.hashCode() + A1.b_2.k(A1.b_2.k(A1.b_2.k(this.backendUrl.hashCode() * 31, 31, this.tenantSlug), 31, this.appApiKey), 31, this.activationCode);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ChannelFailoverPayload(backendUrl=");
        sb.append(this.backendUrl);
        sb.append(", tenantSlug=");
        sb.append(this.tenantSlug);
        sb.append(", appApiKey=");
        sb.append(this.appApiKey);
        sb.append(", activationCode=");
        sb.append(this.activationCode);
        sb.append(", sourceUrl=");
        return v4.b_2.e(sb, this.sourceUrl, ")");
    }
}
