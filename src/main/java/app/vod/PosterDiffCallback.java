/*
 * Compares one old and one new item list for RecyclerView diffing, and mode picks the item class
 * and the identity rule. In every mode, i returns the old size and h the new size. a treats items
 * as unchanged when they are equal; the last mode compares adjusted PlayHistoryItem copies
 * instead. b matches items by an id field, or by a request cache key for DownloadEntry. g gives a
 * payload only in mode 3.
 */
package app.vod;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import app.history.adapter.PlayHistoryItem;
import app.model.ListItem;
import com.dralera.client.ui.itv.ItvItem;
import com.dralera.client.ui.itv.ItvKeyedItem;

public final class PosterDiffCallback extends androidx.recyclerview.widget.DiffUtil.ItemCallback {
    /**
     * 0 is ListItem, 1 ItvKeyedItem, 2 ItvItem, 3 DownloadEntry, 4 ItemRecord, and any other value
     * PlayHistoryItem; both lists must hold that class or the casts in b fail.
     */
    public final int mode;
    public final List oldItems;
    public final List newItems;

    public PosterDiffCallback(List oldItems, int mode, List newItems) {
        super();
        this.mode = mode;
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public final int i() {
        switch (mode) {
            case 0:
                return oldItems.size();
            case 1:
                return oldItems.size();
            case 2:
                return oldItems.size();
            case 3:
                return oldItems.size();
            case 4:
                return oldItems.size();
            default:
                return oldItems.size();
        }
    }

    @Override
    public final int h() {
        switch (mode) {
            case 0:
                return newItems.size();
            case 1:
                return newItems.size();
            case 2:
                return newItems.size();
            case 3:
                return newItems.size();
            case 4:
                return newItems.size();
            default:
                return newItems.size();
        }
    }

    @Override
    public final boolean a(int oldItemPosition, int newItemPosition) {
        switch (mode) {
            case 0:
                return Intrinsics.areEqual(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
            case 1:
                return Intrinsics.areEqual(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
            case 2:
                return Intrinsics.areEqual(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
            case 3:
                return Intrinsics.areEqual(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
            case 4:
                return Intrinsics.areEqual(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
            default:
                // Both sides go through the same PlayHistoryItem.copy call before equals, so a
                // field that the call overwrites cannot make the two items differ.
                return PlayHistoryItem.copy((PlayHistoryItem) oldItems.get(oldItemPosition), null, 1791).equals(PlayHistoryItem.copy((PlayHistoryItem) newItems.get(newItemPosition), null, 1791));
        }
    }

    @Override
    public final boolean b(int oldItemPosition, int newItemPosition) {
        boolean result;
        switch (mode) {
            case 0:
                result = ((ListItem) oldItems.get(oldItemPosition)).id == ((ListItem) newItems.get(newItemPosition)).id;
                return result;
            case 1:
                // ItvKeyedItem ids are compared with Intrinsics.areEqual, so two null ids count as
                // the same item.
                result = Intrinsics.areEqual(((ItvKeyedItem) oldItems.get(oldItemPosition)).id, ((ItvKeyedItem) newItems.get(newItemPosition)).id);
                return result;
            case 2:
                result = ((ItvItem) oldItems.get(oldItemPosition)).id == ((ItvItem) newItems.get(newItemPosition)).id;
                return result;
            case 3:
                // Download rows match when their requests give equal cache keys, so entries for
                // the same request are one item even if other fields differ.
                result = Intrinsics.areEqual(((DownloadEntry) oldItems.get(oldItemPosition)).request.cacheKey(), ((DownloadEntry) newItems.get(newItemPosition)).request.cacheKey());
                return result;
            case 4:
                result = ((ItemRecord) oldItems.get(oldItemPosition)).id == ((ItemRecord) newItems.get(newItemPosition)).id;
                return result;
            default:
                result = ((PlayHistoryItem) oldItems.get(oldItemPosition)).vodId == ((PlayHistoryItem) newItems.get(newItemPosition)).vodId;
                return result;
        }
    }

    @Override
    public Object g(int oldItemPosition, int newItemPosition) {
        switch (mode) {
            case 3:
                DownloadEntry oldItem = (DownloadEntry) oldItems.get(oldItemPosition);
                DownloadEntry newItem = (DownloadEntry) newItems.get(newItemPosition);
                // Mode 3 returns "status" when both entries are equal once passed through
                // DownloadEntry.resetTo, and null otherwise; the other modes defer to the
                // superclass.
                String result = DownloadEntry.resetTo(oldItem).equals(DownloadEntry.resetTo(newItem)) ? "status" : null;
                return result;
            default:
                return super.g(oldItemPosition, newItemPosition);
        }
    }
}
