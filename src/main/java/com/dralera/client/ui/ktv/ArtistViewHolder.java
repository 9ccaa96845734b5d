/*
 * RecyclerView row holder that keeps a KtvArtistItemBinding and uses the binding's root
 * LinearLayout as its item view.
 */
package com.dralera.client.ui.ktv;

import android.widget.LinearLayout;

import app.player.binding.KtvArtistItemBinding;

public final class ArtistViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final KtvArtistItemBinding binding;

    public ArtistViewHolder(KtvArtistItemBinding itemViewBinding) {
        super((LinearLayout) itemViewBinding.root);
        this.binding = itemViewBinding;
    }
}
