/*
 * Orders PlayHistoryItem entries newest first by comparing updatedAtMs with the arguments swapped,
 * so an item at 2000 sorts before one at 1000.
 */
package app.sync;

import java.util.Comparator;

import app.history.adapter.PlayHistoryItem;

import kotlin.comparisons.ComparisonsKt;

public final class ItemComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(Long.valueOf(((PlayHistoryItem) obj2).updatedAtMs), Long.valueOf(((PlayHistoryItem) obj).updatedAtMs));
    }
}
