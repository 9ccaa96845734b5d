/*
 * Describes the filter choices offered for video-on-demand lists: an optional year range, plus
 * lists of country and genre names. Equality is null-safe on every field, but hashing requires
 * both lists to be non-null.
 */
package app.api.model;

import java.util.List;

public final class VodFilterOptions {
    /**
     * Either year bound may be null, which leaves that side of the range open. The class does not
     * check that yearMin is at most yearMax.
     */
    public final Integer yearMin;
    public final Integer yearMax;
    /**
     * Both lists are stored as given, so later changes to the caller's list show up in this
     * object.
     */
    public final List<String> countries;
    public final List<String> genres;

    public VodFilterOptions(Integer yearMin, Integer yearMax, List<String> countries, List<String> genres) {
        this.yearMin = yearMin;
        this.yearMax = yearMax;
        this.countries = countries;
        this.genres = genres;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VodFilterOptions)) {
            return false;
        }
        VodFilterOptions vodFilterOptions = (VodFilterOptions) obj;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.yearMin, vodFilterOptions.yearMin)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.yearMax, vodFilterOptions.yearMax)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.countries, vodFilterOptions.countries)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.genres, vodFilterOptions.genres);
    }

    public int hashCode() {
        Integer num = this.yearMin;
        int iHashCode = (num == null ? 0 : num.hashCode()) * 31;
        Integer num2 = this.yearMax;
        // The year bounds fall back to 0 when null. The countries and genres lists are hashed
        // directly, so a null list makes hashCode throw even though equals would accept it. List
        // hashing depends on order, so the same names in a different order give a different hash.
        return ((((iHashCode + (num2 != null ? num2.hashCode() : 0)) * 31) + this.countries.hashCode()) * 31) + this.genres.hashCode();
    }

    public String toString() {
        return "VodFilterOptions(yearMin=" + this.yearMin + ", yearMax=" + this.yearMax + ", countries=" + this.countries + ", genres=" + this.genres + ")";
    }
}
