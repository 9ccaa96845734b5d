/*
 * Holds five device build strings as one value object, compared and hashed field by field so
 * instances with equal strings are interchangeable as map keys or set members; DeviceProfile
 * embeds one of these.
 */
package app.api.model;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class DeviceBuildInfo {

    @NotNull public final String model;

    @NotNull public final String brand;

    @NotNull public final String manufacturer;

    @NotNull public final String product;

    @NotNull public final String fingerprint;

    public DeviceBuildInfo(@NotNull String model, @NotNull String brand, @NotNull String manufacturer,
                           @NotNull String product, @NotNull String fingerprint) {
        this.model = model;
        this.brand = brand;
        this.manufacturer = manufacturer;
        this.product = product;
        this.fingerprint = fingerprint;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DeviceBuildInfo)) return false;
        DeviceBuildInfo o = (DeviceBuildInfo) other;
        if (!Intrinsics.areEqual(model, o.model)) return false;
        if (!Intrinsics.areEqual(brand, o.brand)) return false;
        if (!Intrinsics.areEqual(manufacturer, o.manufacturer)) return false;
        if (!Intrinsics.areEqual(product, o.product)) return false;
        if (!Intrinsics.areEqual(fingerprint, o.fingerprint)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier fold in field order; for fields a, b, c, d, e the running value
        // is 97, then 97*31+98=3105, then 96354, 2987074 and finally 92599395. Any null field
        // makes this throw NullPointerException.
        int result = model.hashCode();
        result = 31 * result + brand.hashCode();
        result = 31 * result + manufacturer.hashCode();
        result = 31 * result + product.hashCode();
        result = 31 * result + fingerprint.hashCode();
        return result;
    }

    @Override
    @NotNull
    public String toString() {
        return "DeviceBuildInfo(" +
                "model=" + model +
                ", brand=" + brand +
                ", manufacturer=" + manufacturer +
                ", product=" + product +
                ", fingerprint=" + fingerprint +
                ')';
    }
}
