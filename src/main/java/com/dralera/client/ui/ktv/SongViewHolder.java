/*
 * Holds a song row's binding and uses the binding's root LinearLayout as the item view that
 * RecyclerView recycles, so onBindViewHolder can reach the row's text views.
 */
package com.dralera.client.ui.ktv;

import android.widget.LinearLayout;

import app.player.binding.KtvSongItemBinding;

public final class SongViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final KtvSongItemBinding binding;

    public SongViewHolder(KtvSongItemBinding itvPosterItemBinding) {
        super((LinearLayout) itvPosterItemBinding.root);
        this.binding = itvPosterItemBinding;
    }
}
