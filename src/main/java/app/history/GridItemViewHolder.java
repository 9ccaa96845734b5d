/*
 * Holds one grid card's view binding, rooted at its FrameLayout, plus the isTv flag that
 * MediaItemAdapter sets from whether the device has a touchscreen.
 */
package app.history;

import android.widget.FrameLayout;

import app.player.binding.FavoriteItemBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class GridItemViewHolder extends RecyclerView.ViewHolder {
    public final FavoriteItemBinding binding;
    public final boolean isTv;

    public GridItemViewHolder(FavoriteItemBinding favoriteItemBinding, boolean isTv) {
        super((FrameLayout) favoriteItemBinding.root);
        this.binding = favoriteItemBinding;
        this.isTv = isTv;
    }
}
