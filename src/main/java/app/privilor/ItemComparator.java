/*
 * A Comparator whose ordering is picked by kind. Kind 0 orders PersonBucket values by item count,
 * largest first. Every other kind orders VodItem values by title in ascending order.
 */
package app.privilor;

import java.util.Comparator;

import app.api.model.VodItem;

public final class ItemComparator implements Comparator {
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (kind) {
            case 0:
                // The arguments are swapped to get a descending order. A bucket with 2 items
                // compared against one with 5 gives compareValues(5, 2), which is positive, so the
                // 2-item bucket sorts after.
                return kotlin.comparisons.ComparisonsKt.compareValues(((PersonBucket) second).items.size(), ((PersonBucket) first).items.size());
            case 1:
                // compareValues places a null title before any non-null title.
                return kotlin.comparisons.ComparisonsKt.compareValues(((VodItem) first).title, ((VodItem) second).title);
            case 2:
                return kotlin.comparisons.ComparisonsKt.compareValues(((VodItem) first).title, ((VodItem) second).title);
            case 3:
                return kotlin.comparisons.ComparisonsKt.compareValues(((VodItem) first).title, ((VodItem) second).title);
            default:
                return kotlin.comparisons.ComparisonsKt.compareValues(((VodItem) first).title, ((VodItem) second).title);
        }
    }
}
