/*
 * Holds the binding for one queue row so that the adapter can reach its views. The binding's root
 * is cast to a LinearLayout to serve as the item view.
 */
package com.dralera.client.ui.ktv;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import layouts.QueueItemBinding;

public final class QueueItemViewHolder extends RecyclerView.ViewHolder {
    public final QueueItemBinding binding;

    public QueueItemViewHolder(QueueItemBinding binding) {
        super((LinearLayout) binding.root);
        this.binding = binding;
    }
}
