/*
 * Groups the three views of a home card, its root frame, image and label, with value equality that
 * compares each view through its own equals, and a matching hash and text form.
 */
package com.dralera.client.ui.itv;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public final class ItvCardHolder {
    public final FrameLayout cardRoot;
    public final ImageView cardImage;
    public final TextView cardLabel;

    public ItvCardHolder(FrameLayout frameLayout, ImageView imageView, TextView textView) {
        this.cardRoot = frameLayout;
        this.cardImage = imageView;
        this.cardLabel = textView;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ItvCardHolder)) {
            return false;
        }
        ItvCardHolder other = (ItvCardHolder) obj;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.cardRoot, other.cardRoot) && kotlin.jvm.internal.Intrinsics.areEqual(this.cardImage, other.cardImage) && kotlin.jvm.internal.Intrinsics.areEqual(this.cardLabel, other.cardLabel);
    }

    @Override
    public final int hashCode() {
        // 31-based combination of the three views' hashes, which needs all three views non-null.
        return this.cardLabel.hashCode() + ((this.cardImage.hashCode() + (this.cardRoot.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "Card(root=" + this.cardRoot + ", image=" + this.cardImage + ", label=" + this.cardLabel + ")";
    }
}
