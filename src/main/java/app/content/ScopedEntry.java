/*
 * Pairs a cached value, which may be null, with the AuthSnapshotScope it was loaded for, so a
 * holder can compare scopes before reusing the value.
 */
package app.content;

import kotlin.jvm.internal.Intrinsics;

public final class ScopedEntry {

    public final AuthSnapshotScope scope;
    public final Object value;

    public ScopedEntry(AuthSnapshotScope authSnapshotScope, Object obj) {
        this.scope = authSnapshotScope;
        this.value = obj;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScopedEntry)) {
            return false;
        }
        ScopedEntry scopedEntry = (ScopedEntry) other;
        return Intrinsics.areEqual(this.scope, scopedEntry.scope) && Intrinsics.areEqual(this.value, scopedEntry.value);
    }

    @Override
    public final int hashCode() {
        // scope must be non-null for hashing; a null value adds 0, so a null value and a value
        // hashing to 0 collide but still compare unequal.
        int hashCode = this.scope.hashCode() * 31;
        Object obj = this.value;
        return hashCode + (obj == null ? 0 : obj.hashCode());
    }

    @Override
    public final String toString() {
        return "Entry(scope=" + this.scope + ", value=" + this.value + ")";
    }
}
