/*
 * Holds one card binding for a RecyclerView row, using the binding's root FrameLayout as the item
 * view and keeping a focusable flag for the code that binds the row.
 */
package app.privilor;

import android.widget.FrameLayout;

import app.player.binding.FavoriteItemBinding;

public final class ContainerViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final boolean focusable;
    public final FavoriteItemBinding container;

    public ContainerViewHolder(FavoriteItemBinding favoriteItemBinding, boolean focusable) {
        super((FrameLayout) favoriteItemBinding.root);
        this.container = favoriteItemBinding;
        this.focusable = focusable;
    }
}
