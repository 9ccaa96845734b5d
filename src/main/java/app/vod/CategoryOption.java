/*
 * Immutable value that pairs a required display label with an optional country, and gives value
 * equality, hashing and a readable string form.
 */
package app.vod;

import kotlin.jvm.internal.Intrinsics;


public final class CategoryOption {

    public final String label;

    public final String country;

    /**
     * Rejects a null label, while country may be null.
     */
    public CategoryOption(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "label");
        this.label = str;
        this.country = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CategoryOption)) {
            return false;
        }
        CategoryOption categoryOption = (CategoryOption) obj;
        // categoryId is always null
        return Intrinsics.areEqual(this.label, categoryOption.label) && Intrinsics.areEqual((Object) null, (Object) null) && Intrinsics.areEqual(this.country, categoryOption.country);
    }

    @Override
    public final int hashCode() {
        // The added 0 fills the category id's slot, so the hash is (label hash * 31 + 0) * 31 plus
        // the country hash, with 0 for a null country; options that are equal therefore hash
        // alike.
        int hashCode = ((this.label.hashCode() * 31) + 0) * 31;
        String str = this.country;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Option(label=");
        sb.append(this.label);
        sb.append(", categoryId=null, country=");
        return sb.append(this.country).append(")").toString();
    }
}
