/*
 * A VOD category value with id, name, sort order and optional image URL, plus two getters that
 * return name and imageUrl under other names.
 */
package app.api.model;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VodCategory {
    public final long id;
    @NotNull public final String name;
    public final int sortOrder;

    @Nullable public final String imageUrl;

    /** The name and picture under the VOD home's names (VodFragment: title, cover). */
    @NotNull
    public final String getTitle() {
        return this.name;
    }

    @Nullable
    public final String getCover() {
        return this.imageUrl;
    }

    /**
     * Takes sortOrder first, ahead of id, unlike the field order; a call passing an int id and int
     * sort order in swapped positions still compiles through int-to-long widening, so check
     * argument order at each call site.
     */
    public VodCategory(int sortOrder, long id, @NotNull String name, @Nullable String imageUrl) {
        this.id = id;
        this.name = name;
        this.sortOrder = sortOrder;
        this.imageUrl = imageUrl;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof VodCategory)) return false;
        VodCategory o = (VodCategory) other;
        if (this.id != o.id) return false;
        if (!Intrinsics.areEqual(name, o.name)) return false;
        if (this.sortOrder != o.sortOrder) return false;
        if (!Intrinsics.areEqual(imageUrl, o.imageUrl)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The id's high and low 32 bits are XORed, as Long.hashCode does; imageUrl is the one
        // nullable field and counts as 0 when null.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + name.hashCode();
        result = 31 * result + sortOrder;
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        return result;
    }

    @Override
    @NotNull
    public String toString() {
        return "VodCategory(id=" + id + ", name=" + name + ", sortOrder=" + sortOrder + ", imageUrl=" + imageUrl + ')';
    }
}
