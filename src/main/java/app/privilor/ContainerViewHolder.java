package app.privilor;

import android.widget.FrameLayout;

import app.player.binding.FavoriteItemBinding;

public final class ContainerViewHolder extends w1.i0_2 {
    public final boolean focusable;
    public final FavoriteItemBinding container;

    public ContainerViewHolder(FavoriteItemBinding favoriteItemBinding, boolean focusable) {
        super((FrameLayout) favoriteItemBinding.root);
        this.container = favoriteItemBinding;
        this.focusable = focusable;
    }
}
