package app.history;

import androidx.recyclerview.widget.DiffUtil;

import app.vod.ui.FavoriteVodItem;

import java.util.List;

/**
 * The history page's cases of app.vod.ui.CardDiffCallback (kind 3: FavoriteVodItem by id, kind 4:
 * HistoryItem by vodId), written out until that merged class can join; it stays as it is.
 */
public final class HistoryCardDiffCallback extends DiffUtil.Callback {
    public final int kind;
    public final List oldItems;
    public final List newItems;

    public HistoryCardDiffCallback(List oldItems, int kind, List newItems) {
        this.kind = kind;
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        if (this.kind == 3) {
            return this.oldItems.get(oldPosition).equals(this.newItems.get(newPosition));
        }
        // History entries are compared as copies with the timestamp cleared.
        return HistoryItem.copy((HistoryItem) this.oldItems.get(oldPosition), null, 1791)
                .equals(HistoryItem.copy((HistoryItem) this.newItems.get(newPosition), null, 1791));
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        if (this.kind == 3) {
            return ((FavoriteVodItem) this.oldItems.get(oldPosition)).id == ((FavoriteVodItem) this.newItems.get(newPosition)).id;
        }
        return ((HistoryItem) this.oldItems.get(oldPosition)).vodId == ((HistoryItem) this.newItems.get(newPosition)).vodId;
    }

    @Override
    public int getNewListSize() {
        return this.newItems.size();
    }

    @Override
    public int getOldListSize() {
        return this.oldItems.size();
    }
}
