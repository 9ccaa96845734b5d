package app.listener;

import app.api.model.VodCategory;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

/** Case 7 of the R8-merged app.listener.ItemComparator, moved out (case 11 was the same): VOD categories by sortOrder. */
public final class CategoryOrderComparator
implements Comparator<VodCategory> {
    @Override
    public final int compare(VodCategory object, VodCategory object2) {
        int n = ComparisonsKt.compareValues(((VodCategory)object).sortOrder, ((VodCategory)object2).sortOrder);
        return n;
    }
}
