/*
 * Immutable value type for one category entry: a required title and action plus an optional VOD
 * bundle, image URL and local drawable id. The short constructor fills in no local icon and the
 * VOD action. equals and hashCode cover all five fields, so two items with the same content
 * compare equal and hash alike in sets and maps.
 */
package com.dralera.client.ui.itv;

import app.api.model.VodCategoryBundle;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryItem {
    public final String title;
    public final VodCategoryBundle bundle;
    public final String imageUrl;
    public final Integer localIcon;
    public final CategoryAction action;

    public CategoryItem(String title, VodCategoryBundle bundle, String imageUrl, Integer localIcon, CategoryAction action) {
        // Only title and action are checked; bundle, imageUrl and localIcon may be null.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(action, "action");
        this.title = title;
        this.bundle = bundle;
        this.imageUrl = imageUrl;
        this.localIcon = localIcon;
        this.action = action;
    }

    /**
     * Convenience form with no local icon and CategoryAction.VOD as the action.
     */
    public CategoryItem(String title, VodCategoryBundle bundle, String imageUrl) {
        this(title, bundle, imageUrl, null, CategoryAction.VOD);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CategoryItem)) return false;
        CategoryItem that = (CategoryItem) other;
        // Nullable fields compare by value with two nulls counted as equal; action is compared by
        // reference.
        return Intrinsics.areEqual(this.title, that.title)
                && Intrinsics.areEqual(this.bundle, that.bundle)
                && Intrinsics.areEqual(this.imageUrl, that.imageUrl)
                && Intrinsics.areEqual(this.localIcon, that.localIcon)
                && this.action == that.action;
    }

    @Override
    public final int hashCode() {
        // Combines fields in the same order equals checks them, multiplying by 31 at each step and
        // counting null as 0, so equal items always give equal hashes.
        int h = this.title.hashCode();
        h = h * 31 + (this.bundle == null ? 0 : this.bundle.hashCode());
        h = h * 31 + (this.imageUrl == null ? 0 : this.imageUrl.hashCode());
        h = h * 31 + (this.localIcon == null ? 0 : this.localIcon.hashCode());
        return h * 31 + this.action.hashCode();
    }

    @Override
    public final String toString() {
        return "CorexCategoryItem(title=" + this.title + ", bundle=" + this.bundle + ", imageUrl=" + this.imageUrl + ", localIcon=" + this.localIcon + ", action=" + this.action + ")";
    }
}
