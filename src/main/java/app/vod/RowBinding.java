package app.vod;

import app.player.MetaViewHolder;

/**
 * The view holder is built over viewHolder.root; selectable is fixed when the holder is created.
 */
public final class RowBinding extends w1.i0_2 {
    public final MetaViewHolder viewHolder;
    public final boolean selectable;

    public RowBinding(MetaViewHolder viewHolder, boolean selectable) {
        super(viewHolder.root);
        this.viewHolder = viewHolder;
        this.selectable = selectable;
    }
}
