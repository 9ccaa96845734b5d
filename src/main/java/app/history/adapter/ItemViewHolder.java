/*
 * Holds an inflated MetaViewHolder and an isTv flag. PlayHistoryAdapter fills that flag from its
 * touchscreen check.
 */
package app.history.adapter;

import app.player.MetaViewHolder;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final MetaViewHolder binding;
    public final boolean isTv;

    public ItemViewHolder(MetaViewHolder binding, boolean isTv) {
        super(binding.root);
        this.binding = binding;
        this.isTv = isTv;
    }
}
