package app.history.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.player.MetaViewHolder;

/**
 * Holds the inflated card binding and the touch flag, which is fixed once when the holder is
 * created.
 */
public final class PlayHistoryViewHolder extends RecyclerView.ViewHolder {

    public final MetaViewHolder binding;

    /* True unless the device reports that it has no touchscreen. */
    public final boolean touchMode;

    public PlayHistoryViewHolder(MetaViewHolder binding, boolean touchMode) {
        super(binding.root);
        this.binding = binding;
        this.touchMode = touchMode;
    }
}
