/*
 * Immutable value of the backend URL, tenant slug, app API key and token that identifies whose
 * content a cached result belongs to. Two instances are equal only when all four strings match,
 * and ScopedCache.isCurrent, ScopedEntry and CacheRequest rely on that equality.
 */
package app.content;

import app.sqlite.DbUtils;
import kotlin.jvm.internal.Intrinsics;

public final class AuthSnapshotScope {
    public final String appApiKey;
    public final String backendUrl;
    public final String tenantSlug;
    public final String token;

    public AuthSnapshotScope(String str, String str2, String str3, String str4) {
        this.backendUrl = str;
        this.tenantSlug = str2;
        this.appApiKey = str3;
        this.token = str4;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AuthSnapshotScope)) {
            return false;
        }
        AuthSnapshotScope authSnapshotScope = (AuthSnapshotScope) obj;
        return Intrinsics.areEqual(this.backendUrl, authSnapshotScope.backendUrl) && Intrinsics.areEqual(this.tenantSlug, authSnapshotScope.tenantSlug) && Intrinsics.areEqual(this.appApiKey, authSnapshotScope.appApiKey) && Intrinsics.areEqual(this.token, authSnapshotScope.token);
    }

    @Override
    public final int hashCode() {
        // backendUrl and token are dereferenced directly, so hashCode throws NullPointerException
        // if either is null; DbUtils.hashMix folds tenantSlug and then appApiKey into the running
        // hash.
        return this.token.hashCode() + DbUtils.hashMix(DbUtils.hashMix(this.backendUrl.hashCode() * 31, 31, this.tenantSlug), 31, this.appApiKey);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AuthSnapshotScope(backendUrl=");
        sb.append(this.backendUrl);
        sb.append(", tenantSlug=");
        sb.append(this.tenantSlug);
        sb.append(", appApiKey=");
        sb.append(this.appApiKey);
        sb.append(", token=");
        sb.append(this.token);
        sb.append(")");
        return sb.toString();
    }
}
