package app.vod.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.player.binding.FavoriteItemBinding;

/** Holder of one poster card of SimilarAdapter (written from its users: the card binding only). */
public final class ChannelSource extends RecyclerView.ViewHolder {
    public final FavoriteItemBinding binding;

    public ChannelSource(FavoriteItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
