/*
 * Value type that pairs a backend URL with a tenant slug; getBaseUrl returns the URL under a
 * second name, and equals, hashCode and toString cover both fields.
 */
package app.box;

public final class ApiConfig {
    public final String backendUrl;
    public final String tenantSlug;

    public ApiConfig(String backendUrl, String tenantSlug) {
        this.backendUrl = backendUrl;
        this.tenantSlug = tenantSlug;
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
        if (!(obj instanceof ApiConfig)) {
            return false;
        }
        ApiConfig apiConfig = (ApiConfig) obj;
        // Intrinsics.areEqual accepts nulls: two null values compare equal, and a null never
        // equals a string.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.backendUrl, apiConfig.backendUrl)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.tenantSlug, apiConfig.tenantSlug)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computed as 31 * backendUrl hash + tenantSlug hash, over the same two fields that equals
        // compares, so equal configs hash alike.
        return this.tenantSlug.hashCode() + (this.backendUrl.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "ApiConfig(backendUrl=" + this.backendUrl + ", tenantSlug=" + this.tenantSlug + ")";
    }
}
