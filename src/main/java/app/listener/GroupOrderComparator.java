package app.listener;

import app.api.model.CategoryGroup;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

/** Case 4 of the R8-merged app.listener.ItemComparator, moved out: lineup partitions by sortOrder. */
public final class GroupOrderComparator
implements Comparator<CategoryGroup> {
    @Override
    public final int compare(CategoryGroup object, CategoryGroup object2) {
        int n = ComparisonsKt.compareValues(((CategoryGroup)object).sortOrder, ((CategoryGroup)object2).sortOrder);
        return n;
    }
}
