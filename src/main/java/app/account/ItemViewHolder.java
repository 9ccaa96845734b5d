/*
 * Holder that keeps a row's view binding so the adapter reaches its children without new lookups;
 * the binding's root becomes the item view.
 */
package app.account;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.player.binding.ListItemBinding;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final ListItemBinding binding;

    public ItemViewHolder(ListItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
