/*
 * A value holder for one person's matched items, with flags that tell whether the person was found
 * as an actor, a director or both. Equality, hashCode and toString all use the four fields in
 * declaration order.
 */
package app.privilor;

import java.util.List;

import app.api.model.VodItem;

public final class PersonBucket {
    public final String name;
    public final List<VodItem> items;
    public final boolean hasActor;
    public final boolean hasDirector;

    public PersonBucket(String name, List<VodItem> items, boolean hasActor, boolean hasDirector) {
        // Only name is null-checked. The items list is dereferenced in hashCode, so a null list
        // there throws NullPointerException.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.items = items;
        this.hasActor = hasActor;
        this.hasDirector = hasDirector;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PersonBucket)) {
            return false;
        }
        PersonBucket personBucket = (PersonBucket) other;
        String str = personBucket.name;
        // areEqual accepts null on either side, so equals does not throw on a null items list.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(name, str)) {
            return false;
        }
        List<VodItem> list = personBucket.items;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(items, list)) {
            return false;
        }
        if (hasActor != personBucket.hasActor) {
            return false;
        }
        return hasDirector == personBucket.hasDirector;
    }

    @Override
    public final int hashCode() {
        int result = name.hashCode() * 31;
        // 1231 and 1237 are the Boolean.hashCode values for true and false, and the running total
        // is multiplied by 31 before each field is added.
        return ((items.hashCode() + result) * 31 + (hasActor ? 1231 : 1237)) * 31 + (hasDirector ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "PersonBucket(name=" + name + ", items=" + items + ", hasActor=" + hasActor + ", hasDirector=" + hasDirector + ")";
    }
}
