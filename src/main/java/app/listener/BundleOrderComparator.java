package app.listener;

import app.api.model.VodCategoryBundle;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

/** Case 10 of the R8-merged app.listener.ItemComparator, moved out (case 12 was the same): VOD bundles by sortOrder. */
public final class BundleOrderComparator
implements Comparator<VodCategoryBundle> {
    @Override
    public final int compare(VodCategoryBundle object, VodCategoryBundle object2) {
        int n = ComparisonsKt.compareValues(((VodCategoryBundle)object).sortOrder, ((VodCategoryBundle)object2).sortOrder);
        return n;
    }
}
