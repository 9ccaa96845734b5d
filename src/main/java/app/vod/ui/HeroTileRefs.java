/*
 * Holds the six child views of one hero tile (root, image, title text, meta text, a gradient view
 * and a focus ring), so binding and focus code can reach them without repeated lookups. Equality,
 * hashing and the string form cover all six fields and compare views through their own equals.
 */
package app.vod.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class HeroTileRefs {
    public final ImageView image;
    public final TextView meta;
    public final View metaGradient;
    public final View root;
    public final View focusRing;
    public final TextView title;

    /**
     * No field is null-checked here, but hashCode dereferences every field, so each argument must
     * be non-null for a tile that is ever hashed.
     */
    public HeroTileRefs(View root, ImageView image, TextView title, TextView meta, View view, View focusRing) {
        this.root = root;
        this.image = image;
        this.title = title;
        this.meta = meta;
        this.metaGradient = view;
        this.focusRing = focusRing;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof HeroTileRefs)) return false;
        HeroTileRefs heroTileRefs = (HeroTileRefs) other;
        return Intrinsics.areEqual(this.root, heroTileRefs.root)
                && Intrinsics.areEqual(this.image, heroTileRefs.image)
                && Intrinsics.areEqual(this.title, heroTileRefs.title)
                && Intrinsics.areEqual(this.meta, heroTileRefs.meta)
                && Intrinsics.areEqual(this.metaGradient, heroTileRefs.metaGradient)
                && Intrinsics.areEqual(this.focusRing, heroTileRefs.focusRing);
    }

    public int hashCode() {
        // A 31-multiplier chain over the six fields, starting from root and ending with focusRing,
        // so it matches the fields that equals compares.
        return this.focusRing.hashCode()
                + ((this.metaGradient.hashCode()
                + ((this.meta.hashCode()
                + ((this.title.hashCode()
                + ((this.image.hashCode() + (this.root.hashCode() * 31)) * 31))
                        * 31))
                        * 31))
                        * 31);
    }

    public String toString() {
        return "HeroTileRefs(root=" + this.root + ", image=" + this.image + ", title=" + this.title + ", meta=" + this.meta + ", metaGradient=" + this.metaGradient + ", focusRing=" + this.focusRing + ')';
    }
}
