/*
 * A ViewHolder that keeps the inflated MetaViewHolder, whose root is its item view, and whether
 * the row was created as selectable.
 */
package app.vod;

import androidx.recyclerview.widget.RecyclerView;

import app.player.MetaViewHolder;

public final class RowBinding extends RecyclerView.ViewHolder {
    public final MetaViewHolder viewHolder;
    public final boolean selectable;

    public RowBinding(MetaViewHolder viewHolder, boolean selectable) {
        super(viewHolder.root);
        this.viewHolder = viewHolder;
        this.selectable = selectable;
    }
}
