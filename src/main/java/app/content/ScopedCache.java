/*
 * Tracks the auth scope and generation a result was requested under. getCurrentRequest snapshots
 * both, invalidate bumps the generation, and isCurrent accepts a request only if neither has
 * changed since. All three lock on the instance.
 */
package app.content;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ScopedCache {
    public long generation;
    public ScopedEntry lastEntry;
    public ScopedEntry storedEntry;
    public final Function0 source;

    public ScopedCache(Function0 source) {
        this.source = source;
    }

    public final synchronized CacheRequest getCurrentRequest() {
        AuthSnapshotScope authSnapshotScope = (AuthSnapshotScope) this.source.invoke();
        if (authSnapshotScope == null) {
            return null;
        }
        long j = this.generation;
        return new CacheRequest(authSnapshotScope, j);
    }

    public final synchronized void invalidate() {
        // Example: a request taken at generation 3 fails isCurrent after one invalidate moves the
        // counter to 4; storedEntry is left unchanged.
        this.generation++;
        this.lastEntry = null;
    }

    public final synchronized boolean isCurrent(CacheRequest cacheRequest) {
        return cacheRequest != null && cacheRequest.generation == this.generation && Intrinsics.areEqual(cacheRequest.scope, this.source.invoke());
    }
}
