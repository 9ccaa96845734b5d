/*
 * Value holder that pairs a bundle id with a VodCategory and an optional image URL, with equality,
 * hashing and text form covering all three fields.
 */
package com.dralera.client.ui.itv;

import app.api.model.VodCategory;

public final class BundleSlot {
    public final long bundleId;
    public final VodCategory category;
    public final String imageUrl;

    public BundleSlot(long j, VodCategory category, String str) {
        this.bundleId = j;
        this.category = category;
        this.imageUrl = str;
    }

    @Override
    public final int hashCode() {
        long j = this.bundleId;
        // The long id is folded to an int by XORing its high and low halves, then combined
        // 31-style with the category; a null imageUrl contributes 0.
        int result = (this.category.hashCode() + (((int) (j ^ (j >>> 32))) * 31)) * 31;
        String url = this.imageUrl;
        return result + (url == null ? 0 : url.hashCode());
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BundleSlot)) {
            return false;
        }
        BundleSlot other = (BundleSlot) obj;
        return this.bundleId == other.bundleId && kotlin.jvm.internal.Intrinsics.areEqual(this.category, other.category) && kotlin.jvm.internal.Intrinsics.areEqual(this.imageUrl, other.imageUrl);
    }

    @Override
    public final String toString() {
        return "Slot(bundleId=" + this.bundleId + ", category=" + this.category + ", imageUrl=" + this.imageUrl + ")";
    }
}
