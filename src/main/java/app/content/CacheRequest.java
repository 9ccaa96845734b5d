/*
 * Snapshot of an AuthSnapshotScope plus the ScopedCache generation at the moment it was taken;
 * ScopedCache.isCurrent checks both against the live state before a result may be used.
 */
package app.content;

import kotlin.jvm.internal.Intrinsics;

public final class CacheRequest {

    public final AuthSnapshotScope scope;
    public final long generation;

    public CacheRequest(AuthSnapshotScope authSnapshotScope, long j) {
        this.scope = authSnapshotScope;
        this.generation = j;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CacheRequest)) {
            return false;
        }
        CacheRequest cacheRequest = (CacheRequest) other;
        return Intrinsics.areEqual(this.scope, cacheRequest.scope) && this.generation == cacheRequest.generation;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.scope.hashCode() * 31;
        long j = this.generation;
        // Folds the 64-bit generation into an int by XORing its high and low halves; for
        // generation 5 this term is 5.
        return hashCode + ((int) (j ^ (j >>> 32)));
    }

    @Override
    public final String toString() {
        return "Request(scope=" + this.scope + ", generation=" + this.generation + ")";
    }
}
