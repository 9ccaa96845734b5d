/*
 * Holds the views of one hero tile so callers can reach them without repeated lookups. Equality,
 * hashing and the string form all cover the six references.
 */
package app.vod;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


public final class HeroTileRefs {

    public final View root;

    public final ImageView image;

    public final TextView title;

    public final TextView meta;

    public final View metaGradient;

    public final View focusRing;

    /**
     * Stores the parameters in order as root, image, title, meta, metaGradient and focusRing, with
     * no null checks. hashCode dereferences every field, so all six must be non-null.
     */
    public HeroTileRefs(View view, ImageView imageView, TextView textView, TextView textView2, View view2, View view3) {
        this.root = view;
        this.image = imageView;
        this.title = textView;
        this.meta = textView2;
        this.metaGradient = view2;
        this.focusRing = view3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HeroTileRefs)) {
            return false;
        }
        HeroTileRefs heroTileRefs = (HeroTileRefs) obj;
        return Intrinsics.areEqual(this.root, heroTileRefs.root) && Intrinsics.areEqual(this.image, heroTileRefs.image) && Intrinsics.areEqual(this.title, heroTileRefs.title) && Intrinsics.areEqual(this.meta, heroTileRefs.meta) && Intrinsics.areEqual(this.metaGradient, heroTileRefs.metaGradient) && Intrinsics.areEqual(this.focusRing, heroTileRefs.focusRing);
    }

    @Override
    public final int hashCode() {
        // Folds the fields with multiplier 31 from root outward:
        // ((((root*31+image)*31+title)*31+meta)*31+metaGradient)*31+focusRing. Plain Android views
        // use identity equality and hashing, so two equal tiles normally hold the very same view
        // objects.
        return this.focusRing.hashCode() + ((this.metaGradient.hashCode() + ((this.meta.hashCode() + ((this.title.hashCode() + ((this.image.hashCode() + (this.root.hashCode() * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "HeroTileRefs(root=" + this.root + ", image=" + this.image + ", title=" + this.title + ", meta=" + this.meta + ", metaGradient=" + this.metaGradient + ", focusRing=" + this.focusRing + ")";
    }
}
