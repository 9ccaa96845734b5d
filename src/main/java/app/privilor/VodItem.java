/*
 * Wraps an app.api.model.VodItem as an item key, with equality, hash and string form all taken
 * from the wrapped item.
 */
package app.privilor;

import kotlin.jvm.internal.Intrinsics;

public final class VodItem implements ItemKey {
    public final app.api.model.VodItem vod;

    public VodItem(app.api.model.VodItem vodItem) {
        Intrinsics.checkNotNullParameter(vodItem, "vod");
        this.vod = vodItem;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VodItem)) {
            return false;
        }
        // Two wrappers are equal exactly when their wrapped items are equal, matching hashCode,
        // which also uses only that item.
        if (!Intrinsics.areEqual(this.vod, ((VodItem) obj).vod)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.vod.hashCode();
    }

    @Override
    public final String toString() {
        return "Item(vod=" + this.vod + ")";
    }
}
