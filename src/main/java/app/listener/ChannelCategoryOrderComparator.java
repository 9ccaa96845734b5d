package app.listener;

import app.api.model.ChannelCategory;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

/** Case 5 of the R8-merged app.listener.ItemComparator, moved out: live categories by sortOrder. */
public final class ChannelCategoryOrderComparator
implements Comparator<ChannelCategory> {
    @Override
    public final int compare(ChannelCategory object, ChannelCategory object2) {
        int n = ComparisonsKt.compareValues(((ChannelCategory)object).sortOrder, ((ChannelCategory)object2).sortOrder);
        return n;
    }
}
