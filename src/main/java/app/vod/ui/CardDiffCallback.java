package app.vod.ui;

import kotlin.jvm.internal.Intrinsics;

import app.api.model.VodItem;
import app.history.HistoryItem;
import com.dralera.client.ui.itv.ChannelItem;
import com.dralera.client.ui.itv.ItvHomeMenuItem;
import java.util.List;
import androidx.recyclerview.widget.DiffUtil.ItemCallback;

/**
 * Compares two card lists. kind picks the element type: 0 VodItem, 1 ItvHomeMenuItem, 2
 * ChannelItem, 3 VodListItem, any other HistoryItem. Elements must be of that type or the casts
 * fail.
 */
public final class CardDiffCallback extends c_2 {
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
     * a() compares full contents with equals; history entries are compared as copies.
     */
    @Override
    public final boolean a(int oldPosition, int newPosition) {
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
                return HistoryItem.copyWith((HistoryItem) this.oldItems.get(oldPosition), null, 1791)
                        .equals(HistoryItem.copyWith((HistoryItem) this.newItems.get(newPosition), null, 1791));
        }
    }

    /**
     * b() matches identity by id, or by title for menu items, so two menu items with the same
     * title count as the same item.
     */
    @Override
    public final boolean b(int oldPosition, int newPosition) {
        switch (this.kind) {
            case 0:
                return ((VodItem) this.oldItems.get(oldPosition)).id == ((VodItem) this.newItems.get(newPosition)).id;
            case 1:
                return Intrinsics.areEqual(((ItvHomeMenuItem) this.oldItems.get(oldPosition)).title,
                        ((ItvHomeMenuItem) this.newItems.get(newPosition)).title);
            case 2:
                return ((ChannelItem) this.oldItems.get(oldPosition)).id == ((ChannelItem) this.newItems.get(newPosition)).id;
            case 3:
                return ((VodListItem) this.oldItems.get(oldPosition)).id == ((VodListItem) this.newItems.get(newPosition)).id;
            default:
                return ((HistoryItem) this.oldItems.get(oldPosition)).id == ((HistoryItem) this.newItems.get(newPosition)).id;
        }
    }

    /**
     * h() gives the new list size and i() the old one, the same for every kind.
     */
    @Override
    public final int h() {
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
    public final int i() {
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
