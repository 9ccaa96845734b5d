/*
 * A wrapper around a map from name to PersonBucket whose equals, hashCode and toString all
 * delegate to that map, so two wrappers are equal when their maps hold equal entries.
 */
package app.privilor;

import java.util.Map;

public final class PersonBuckets {
    public final Map<String, PersonBucket> buckets;

    public PersonBuckets(Map<String, PersonBucket> buckets) {
        // The map is kept by reference, so later changes to the caller's map show through this
        // wrapper.
        this.buckets = buckets;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PersonBuckets)) {
            return false;
        }
        PersonBuckets personBuckets = (PersonBuckets) other;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.buckets, personBuckets.buckets);
    }

    @Override
    public final int hashCode() {
        return this.buckets.hashCode();
    }

    @Override
    public final String toString() {
        return "PersonBuckets(buckets=" + this.buckets + ")";
    }
}
