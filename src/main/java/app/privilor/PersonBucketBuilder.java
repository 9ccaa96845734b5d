/*
 * A mutable accumulator for one person. buckets and the two role flags can change after
 * construction, but equals, hashCode and toString use only name. It therefore stays stable as a
 * hash key while it is being filled.
 */
package app.privilor;

import java.util.LinkedHashMap;

public final class PersonBucketBuilder {
    public final String name;
    /**
     * An insertion-ordered map that starts empty; its key and value types are not declared here.
     */
    public final LinkedHashMap buckets;
    /**
     * Both flags start false, and nothing in this class sets them.
     */
    public boolean hasActor;
    public boolean hasDirector;

    public PersonBucketBuilder(String name) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.buckets = new LinkedHashMap();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PersonBucketBuilder)) {
            return false;
        }
        PersonBucketBuilder builder = (PersonBucketBuilder) obj;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.name, builder.name);
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public final String toString() {
        return "PersonBucketBuilder(name=" + this.name + ")";
    }
}
