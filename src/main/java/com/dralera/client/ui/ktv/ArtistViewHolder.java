package com.dralera.client.ui.ktv;

import android.widget.LinearLayout;

import app.dispatch.ItemViewBinding;

/**
 * The binding's root must be a LinearLayout or construction fails at the cast.
 */
public final class ArtistViewHolder extends w1.i0_2 {
    public final ItemViewBinding binding;

    public ArtistViewHolder(ItemViewBinding itemViewBinding) {
        super((LinearLayout) itemViewBinding.root);
        this.binding = itemViewBinding;
    }
}
