package com.dralera.client.ui.itv;

import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import app.playback.ItvPosterItemBinding;

/**
 * Kind 8 of the R8-merged PostedAction (not in the tree), which ItvPosterFocusListener posts on the
 * hot row when a poster takes focus. Its body is not in the tree; written from its use: the row
 * scrolls so the focused position is shown in full.
 */
public final class ItvPosterScrollAction implements Runnable {
    public final int position;
    public final ItvPosterItemBinding binding;

    public ItvPosterScrollAction(int position, ItvPosterItemBinding binding) {
        this.position = position;
        this.binding = binding;
    }

    @Override
    public final void run() {
        ViewParent parent = binding.root.getParent();
        if (parent instanceof RecyclerView && position >= 0) {
            ((RecyclerView) parent).smoothScrollToPosition(position);
        }
    }
}
