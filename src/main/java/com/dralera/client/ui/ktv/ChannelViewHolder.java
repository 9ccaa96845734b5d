package com.dralera.client.ui.ktv;

import android.widget.LinearLayout;

import binding.ChannelRowBinding;

public final class ChannelViewHolder extends w1.i0_2 {

    public final ChannelRowBinding binding;

    /**
     * The row binding's root must be a LinearLayout, or the cast fails.
     */
    public ChannelViewHolder(ChannelRowBinding binding) {
        super((LinearLayout) binding.root);
        this.binding = binding;
    }
}
