/*
 * Holds the views of one artist grid tile so binding can size, fill and recycle them without
 * lookups; the root is the tile's item view.
 */
package com.dralera.client.ui.ktv;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class CategoryViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ImageView image;
    public final FrameLayout imageFrame;
    public final LinearLayout root;
    public final TextView title;

    /**
     * The image is a CircleImageView, so whatever is loaded into it is drawn clipped to a circle.
     */
    public CategoryViewHolder(LinearLayout linearLayout, FrameLayout frameLayout, CircleImageView circleImageView, TextView textView) {
        super(linearLayout);
        this.root = linearLayout;
        this.imageFrame = frameLayout;
        this.image = circleImageView;
        this.title = textView;
    }
}
