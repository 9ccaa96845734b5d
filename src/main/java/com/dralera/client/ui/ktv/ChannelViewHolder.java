/*
 * RecyclerView row holder that keeps a queue-item view binding and uses its root, cast to
 * LinearLayout, as the row view.
 */
package com.dralera.client.ui.ktv;

import android.widget.LinearLayout;

import app.player.binding.KtvQueueItemBinding;

public final class ChannelViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public final KtvQueueItemBinding binding;

    public ChannelViewHolder(KtvQueueItemBinding binding) {
        super((LinearLayout) binding.root);
        this.binding = binding;
    }
}
