/*
 * Holds a row's ItemViewBinding, whose root must be a FrameLayout because it is cast to one to
 * become the holder's item view.
 */
package com.dralera.client.ui.itv;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.ItemViewBinding;

public final class FrameViewHolder extends RecyclerView.ViewHolder {
    public final ItemViewBinding binding;

    public FrameViewHolder(ItemViewBinding itemViewBinding) {
        super((FrameLayout) itemViewBinding.root);
        this.binding = itemViewBinding;
    }
}
