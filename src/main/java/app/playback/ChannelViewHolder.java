/*
 * Wraps a channel row's view binding, using its root as the item view, and keeps per-row state
 * that other code reads and writes: the bound logo URL, a selection flag and a logo-request field.
 */
package app.playback;

import app.player.binding.ChannelItemBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class ChannelViewHolder extends RecyclerView.ViewHolder {
    public String logoUrl;
    public final ChannelItemBinding item;
    public Boolean isSelected;
    /**
     * Set to null by the logo failure callback, but only while logoUrl still matches the URL that
     * failed.
     */
    public Boolean logoRequest;

    public ChannelViewHolder(ChannelItemBinding channelItemBinding) {
        super(channelItemBinding.root);
        this.item = channelItemBinding;
    }
}
