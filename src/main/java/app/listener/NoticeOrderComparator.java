package app.listener;

import app.api.model.NoticeItem;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

/** Case 9 of the R8-merged app.listener.ItemComparator, moved out: notices by id. */
public final class NoticeOrderComparator
implements Comparator<NoticeItem> {
    @Override
    public final int compare(NoticeItem object, NoticeItem object2) {
        int n = ComparisonsKt.compareValues(((NoticeItem)object).id, ((NoticeItem)object2).id);
        return n;
    }
}
