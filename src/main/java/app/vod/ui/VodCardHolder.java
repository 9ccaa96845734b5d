/*
 * View holder that pairs a card's FavoriteItemBinding with the touch flag decided when the card
 * was created.
 */
package app.vod.ui;

import androidx.recyclerview.widget.RecyclerView;

import android.widget.FrameLayout;
import app.player.binding.FavoriteItemBinding;

public final class VodCardHolder extends RecyclerView.ViewHolder {
    public final FavoriteItemBinding binding;
    /**
     * True for touch-driven cards, but bind still treats them as focusable while the adapter's
     * hasSelection is true.
     */
    public final boolean selectable;

    public VodCardHolder(FavoriteItemBinding favoriteItemBinding, boolean selectable) {
        super(favoriteItemBinding.getRoot());
        this.binding = favoriteItemBinding;
        this.selectable = selectable;
    }
}
