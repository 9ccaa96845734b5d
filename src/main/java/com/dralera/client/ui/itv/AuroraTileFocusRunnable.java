package com.dralera.client.ui.itv;

import android.view.View;
import android.view.ViewGroup;

import app.dispatch.ItemViewBinding;

/**
 * Kind 26 of the R8-merged app.dispatch.FocusRunnable (not in the tree), which ChannelGridAdapter
 * posts after binding a tile on the Aurora home. Its body is not in the tree; written from its name:
 * the bound tile takes focus when nothing in its grid holds focus yet.
 */
public final class AuroraTileFocusRunnable implements Runnable {
    public final ItemViewBinding binding;

    public AuroraTileFocusRunnable(ItemViewBinding binding) {
        this.binding = binding;
    }

    @Override
    public final void run() {
        View card = binding.root;
        if (card.getParent() instanceof ViewGroup && ((ViewGroup) card.getParent()).getFocusedChild() == null) {
            card.requestFocus();
        }
    }
}
