/*
 * Pairs a country value with a display name as an immutable value. Equality and hashing are
 * null-safe on both fields.
 */
package app.api.model;

public final class GeoCountryResp {
    public final String country;

    public final String name;

    public GeoCountryResp(String country, String name) {
        this.country = country;
        this.name = name;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GeoCountryResp)) {
            return false;
        }
        GeoCountryResp geoCountryResp = (GeoCountryResp) obj;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.country, geoCountryResp.country)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.name, geoCountryResp.name);
    }

    /**
     * Either field may be null and then contributes 0. For example, country null and name null
     * hash to 0, and that object equals only another all-null instance.
     */
    public int hashCode() {
        String str = this.country;
        int iHashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.name;
        return iHashCode + (str2 != null ? str2.hashCode() : 0);
    }

    public String toString() {
        return "GeoCountryResp(country=" + this.country + ", name=" + this.name + ")";
    }
}
