/*
 * Groups a live-TV catalog into one value: the full channel list, the category list and a lookup
 * from category key to that category's channels. Equality, hashing and text output are built from
 * all three.
 */
package app.playback;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LiveCatalog {
    public final List allChannels;
    public final List categories;
    public final Map channelsByCategoryKey;

    /**
     * Keeps the given collections without copying them, so later changes to those lists or the map
     * show through this catalog.
     */
    public LiveCatalog(List list, ArrayList arrayList, LinkedHashMap linkedHashMap) {
        this.allChannels = list;
        this.categories = arrayList;
        this.channelsByCategoryKey = linkedHashMap;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LiveCatalog)) {
            return false;
        }
        LiveCatalog liveCatalog = (LiveCatalog) obj;
        // Null-safe areEqual compares the collections by contents, so two separately built
        // catalogs with the same entries are equal.
        return Intrinsics.areEqual(this.allChannels, liveCatalog.allChannels) && Intrinsics.areEqual(this.categories, liveCatalog.categories) && Intrinsics.areEqual(this.channelsByCategoryKey, liveCatalog.channelsByCategoryKey);
    }

    @Override
    public final int hashCode() {
        // Folds as (allChannels*31 + categories)*31 + channelsByCategoryKey; it calls hashCode on
        // each field directly, so all three must be non-null.
        return this.channelsByCategoryKey.hashCode() + ((this.categories.hashCode() + (this.allChannels.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "LiveCatalog(allChannels=" + this.allChannels + ", categories=" + this.categories + ", channelsByCategoryKey=" + this.channelsByCategoryKey + ")";
    }
}
