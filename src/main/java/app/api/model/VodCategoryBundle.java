/*
 * Groups an ordered list of VodCategory values under a bundle id, name, sort order and optional
 * image, with equality and hashing that also cover every contained category.
 */
package app.api.model;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VodCategoryBundle {

    public final long bundleId;
    public final String bundleName;
    public final int sortOrder;
    @Nullable public final String imageUrl;

    /** Bu bundle'a ait VOD kategorileri. */
    public final List<VodCategory> categories;

    /** The bundle id under the VOD home's name (VodFragment: id). */
    public final long getId() {
        return this.bundleId;
    }

    /**
     * Stores the categories list reference as passed, so changes the caller later makes to that
     * list show up in equals, hashCode and toString.
     */
    public VodCategoryBundle(long bundleId,
                             String bundleName,
                             int sortOrder,
                             String imageUrl,
                             List<VodCategory> categories) {
        this.bundleId = bundleId;
        this.bundleName = bundleName;
        this.sortOrder = sortOrder;
        this.imageUrl = imageUrl;
        this.categories = categories;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof VodCategoryBundle)) return false;
        VodCategoryBundle o = (VodCategoryBundle) other;
        if (this.bundleId != o.bundleId) return false;
        if (!Intrinsics.areEqual(bundleName, o.bundleName)) return false;
        if (this.sortOrder != o.sortOrder) return false;
        if (!Intrinsics.areEqual(imageUrl, o.imageUrl)) return false;
        // List equality is order-sensitive and calls VodCategory.equals on each pair, so the same
        // categories in a different order make two bundles unequal.
        if (!Intrinsics.areEqual(categories, o.categories)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = (int) (bundleId ^ (bundleId >>> 32));
        // bundleName and categories carry no null annotation but are dereferenced here, so
        // hashCode throws NullPointerException if either is null, whereas equals handles null
        // through areEqual.
        result = 31 * result + bundleName.hashCode();
        result = 31 * result + sortOrder;
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + categories.hashCode();
        return result;
    }

    @Override
    @NotNull
    public String toString() {
        return "VodCategoryBundle(bundleId=" + bundleId + ", bundleName=" + bundleName + ", sortOrder=" + sortOrder + ", imageUrl=" + imageUrl + ", categories=" + categories + ')';
    }
}
