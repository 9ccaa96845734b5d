/*
 * Immutable pair of a save time and a Kotlin Pair, equal only when both match. hashCode adds the
 * pair's hash to 31 times the time's XOR-folded halves, and toString prints it as
 * Entry(savedAt=..., value=...).
 */
package app.cache.statement;

public final class TimestampedEntry {
    public final long savedAt;
    public final kotlin.Pair value;

    public TimestampedEntry(long savedAt, kotlin.Pair value) {
        this.savedAt = savedAt;
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimestampedEntry)) {
            return false;
        }
        TimestampedEntry other = (TimestampedEntry) obj;
        return this.savedAt == other.savedAt && kotlin.jvm.internal.Intrinsics.areEqual(this.value, other.value);
    }

    @Override
    public int hashCode() {
        return this.value.hashCode() + (((int) (this.savedAt ^ (this.savedAt >>> 32))) * 31);
    }

    @Override
    public String toString() {
        return "Entry(savedAt=" + this.savedAt + ", value=" + this.value + ")";
    }
}
