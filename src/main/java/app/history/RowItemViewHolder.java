/*
 * Holds one history row's view binding, rooted at its FrameLayout, along with the isTv flag its
 * creator passes in.
 */
package app.history;

import android.widget.FrameLayout;

import app.player.binding.FavoriteItemBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class RowItemViewHolder extends RecyclerView.ViewHolder {
    public final FavoriteItemBinding binding;
    public final boolean isTv;

    public RowItemViewHolder(FavoriteItemBinding favoriteItemBinding, boolean isTv) {
        super((FrameLayout) favoriteItemBinding.root);
        this.binding = favoriteItemBinding;
        this.isTv = isTv;
    }
}
