/*
 * Wraps an inflated card binding as a RecyclerView row, using the binding's root, and records its
 * touch mode.
 */
package app.history.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.player.MetaViewHolder;

public final class FavoriteViewHolder extends RecyclerView.ViewHolder {

    public final MetaViewHolder binding;

    public final boolean touchMode;

    public FavoriteViewHolder(MetaViewHolder binding, boolean touchMode) {
        super(binding.root);
        this.binding = binding;
        this.touchMode = touchMode;
    }
}
