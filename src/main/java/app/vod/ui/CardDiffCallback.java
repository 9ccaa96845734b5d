package app.vod.ui;

import kotlin.jvm.internal.Intrinsics;

import app.api.model.VodItem;
import app.history.HistoryItem;
import com.dralera.client.ui.itv.PosterItem;
import com.dralera.client.ui.itv.ItvHomeMenuItem;
import java.util.List;
import androidx.recyclerview.widget.DiffUtil;

/**
 * Compares two card lists. kind picks the element type: 0 VodItem, 1 ItvHomeMenuItem, 2
 * PosterItem, 3 FavoriteVodItem, any other HistoryItem. Elements must be of that type or the casts
 * fail.
 */
public final class CardDiffCallback extends DiffUtil.Callback {
    public final int kind;
    public final List oldItems;
    public final List newItems;

    public CardDiffCallback(List oldItems, int kind, List newItems) {
        super();
        this.kind = kind;
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    /**
     * areContentsTheSame compares full contents with equals; history entries are compared as copies.
     */
    @Override
    public final boolean areContentsTheSame(int oldPosition, int newPosition) {
        switch (this.kind) {
            case 0:
                return Intrinsics.areEqual(this.oldItems.get(oldPosition), this.newItems.get(newPosition));
            case 1:
                return Intrinsics.areEqual(this.oldItems.get(oldPosition), this.newItems.get(newPosition));
            case 2:
                return Intrinsics.areEqual(this.oldItems.get(oldPosition), this.newItems.get(newPosition));
            case 3:
                return Intrinsics.areEqual(this.oldItems.get(oldPosition), this.newItems.get(newPosition));
            default:
                // History entries are compared as copies with one field cleared.
                return HistoryItem.copy((HistoryItem) this.oldItems.get(oldPosition), null, 1791)
                        .equals(HistoryItem.copy((HistoryItem) this.newItems.get(newPosition), null, 1791));
        }
    }

    /**
     * areItemsTheSame matches identity by id, or by title for menu items, so two menu items with the same
     * title count as the same item.
     */
    @Override
    public final boolean areItemsTheSame(int oldPosition, int newPosition) {
        switch (this.kind) {
            case 0:
                return ((VodItem) this.oldItems.get(oldPosition)).id == ((VodItem) this.newItems.get(newPosition)).id;
            case 1:
                return Intrinsics.areEqual(((ItvHomeMenuItem) this.oldItems.get(oldPosition)).title,
                        ((ItvHomeMenuItem) this.newItems.get(newPosition)).title);
            case 2:
                return ((PosterItem) this.oldItems.get(oldPosition)).id == ((PosterItem) this.newItems.get(newPosition)).id;
            case 3:
                return ((FavoriteVodItem) this.oldItems.get(oldPosition)).id == ((FavoriteVodItem) this.newItems.get(newPosition)).id;
            default:
                return ((HistoryItem) this.oldItems.get(oldPosition)).vodId == ((HistoryItem) this.newItems.get(newPosition)).vodId;
        }
    }

    /**
     * getNewListSize gives the new list size and getOldListSize the old one, the same for every kind.
     */
    @Override
    public final int getNewListSize() {
        switch (this.kind) {
            case 0:
                return this.newItems.size();
            case 1:
                return this.newItems.size();
            case 2:
                return this.newItems.size();
            case 3:
                return this.newItems.size();
            default:
                return this.newItems.size();
        }
    }

    @Override
    public final int getOldListSize() {
        switch (this.kind) {
            case 0:
                return this.oldItems.size();
            case 1:
                return this.oldItems.size();
            case 2:
                return this.oldItems.size();
            case 3:
                return this.oldItems.size();
            default:
                return this.oldItems.size();
        }
    }
}
