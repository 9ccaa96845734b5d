package cache;

import android.text.TextUtils;
import android.widget.TextView;

import app.player.binding.FavoriteItemBinding;

/**
 * The card pool of a poster grid (written from its callers, SearchGroupedAdapter and
 * CardFocusListener): attach prepares a card the adapter made, bind readies a recycled card for
 * its new title. A card's title is one line, cut at the end; only the focused card scrolls it
 * (CardFocusListener), so a recycled card that had focus stops scrolling on bind.
 */
public final class ViewHolderCache {
    /** The view type of the cards in the pool. */
    public final int viewType;

    public ViewHolderCache(int viewType) {
        this.viewType = viewType;
    }

    public final void attach(FavoriteItemBinding binding) {
        TextView title = (TextView) binding.tvTitle;
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
    }

    public final void bind(FavoriteItemBinding binding) {
        if (binding.root.hasFocus()) {
            return;
        }
        TextView title = (TextView) binding.tvTitle;
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setSelected(false);
    }
}
