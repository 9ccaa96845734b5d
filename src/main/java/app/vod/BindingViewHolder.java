/*
 * Row holder that keeps the MetaViewHolder binding and gives its root view to RowHolder as the
 * item view.
 */
package app.vod;

import app.player.MetaViewHolder;

import recycler.RowHolder;

public final class BindingViewHolder extends RowHolder {
    public final MetaViewHolder binding;

    public BindingViewHolder(MetaViewHolder metaViewHolder) {
        super(metaViewHolder.root);
        this.binding = metaViewHolder;
    }
}
