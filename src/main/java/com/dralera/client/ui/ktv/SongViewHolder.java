package com.dralera.client.ui.ktv;

import android.widget.LinearLayout;

import app.playback.ItvPosterItemBinding;

public final class SongViewHolder extends w1.i0_2 {
    public final ItvPosterItemBinding binding;

    /**
     * The binding root must be a LinearLayout, or this cast throws.
     */
    public SongViewHolder(ItvPosterItemBinding itvPosterItemBinding) {
        super((LinearLayout) itvPosterItemBinding.root);
        this.binding = itvPosterItemBinding;
    }
}
