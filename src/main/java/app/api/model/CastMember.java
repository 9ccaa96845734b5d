/*
 * Immutable pair of a cast member's name and the character played, with field-wise equality and
 * hashing.
 */
package app.api.model;


public final class CastMember {
    public final String name;
    public final String character;

    public CastMember(String name, String character) {
        this.name = name;
        this.character = character;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CastMember)) {
            return false;
        }
        CastMember castMember = (CastMember) obj;
        if (kotlin.jvm.internal.Intrinsics.areEqual(this.name, castMember.name)) {
            return kotlin.jvm.internal.Intrinsics.areEqual(this.character, castMember.character);
        }
        return false;
    }

    public final int hashCode() {
        // Calls name.hashCode() directly, so hashCode expects a non-null name, while a null
        // character adds 0. equals itself accepts nulls in both fields.
        int hashCode = this.name.hashCode() * 31;
        String str = this.character;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    public final String toString() {
        return "CastMember(name=" + this.name + ", character=" + this.character + ")";
    }
}
