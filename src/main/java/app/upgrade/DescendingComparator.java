/*
 * Sorts HistoryItem elements by their update time. Any other element type fails with a
 * ClassCastException at the cast.
 */
package app.upgrade;

import java.util.Comparator;

import app.history.HistoryItem;
import kotlin.comparisons.ComparisonsKt;

/**
 * 按更新时间从新到旧排序
 */
public final class DescendingComparator implements Comparator {
    @Override
    final public int compare(Object obj1, Object obj2) {
        // Passing obj2 first reverses the order, so a time of 200 sorts ahead of 100.
        return ComparisonsKt.compareValues(((HistoryItem) obj2).updatedAtMs, ((HistoryItem) obj1).updatedAtMs);
    }
}
