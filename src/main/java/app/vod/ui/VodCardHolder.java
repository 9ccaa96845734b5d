package app.vod.ui;

import androidx.recyclerview.widget.RecyclerView;

import android.widget.FrameLayout;
import app.player.binding.FavoriteItemBinding;
import RecyclerView.ViewHolder;

/**
 * selectable is fixed at creation; the adapter combines it with hasSelection to choose touch mode.
 */
public final class VodCardHolder extends i0_2 {
    public final FavoriteItemBinding binding;
    public final boolean selectable;

    public VodCardHolder(FavoriteItemBinding favoriteItemBinding, boolean selectable) {
        super((FrameLayout) favoriteItemBinding.rootView);
        this.binding = favoriteItemBinding;
        this.selectable = selectable;
    }
}
