/*
 * UiEvent carrying an optional category id. It equals another Category exactly when the ids are
 * equal, two null ids included.
 */
package com.dralera.client.ui.ktv;

public final class Category extends UiEvent {
    public final Long id;

    public Category(Long id) {
        this.id = id;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Category)) {
            return false;
        }
        Category category = (Category) obj;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.id, category.id)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Long l = this.id;
        // A null id hashes to 0. Otherwise the Long's own hash is used, so equal ids give equal
        // hashes.
        if (l == null) {
            return 0;
        }
        return l.hashCode();
    }

    @Override
    public final String toString() {
        return "Category(id=" + this.id + ")";
    }
}
