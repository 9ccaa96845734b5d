package app.privilor;

import app.api.model.VodItem;
import kotlin.jvm.internal.Intrinsics;

/** Case 15 of the R8-merged app.playback.ActionRunnable, moved out: hands a tapped search card to the adapter's listener. */
public final class SearchCardOpen implements Runnable {
    public final SearchGroupedAdapter target;
    public final VodItem payload;

    public SearchCardOpen(SearchGroupedAdapter target, VodItem payload) {
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        SearchGroupedAdapter searchGroupedAdapter = (SearchGroupedAdapter) this.target;
        // These null checks throw before the click callback runs, so a null adapter or
        // item never reaches onItemClick.
        Intrinsics.checkNotNullParameter(searchGroupedAdapter, "this$0");
        VodItem searchItem = (VodItem) this.payload;
        Intrinsics.checkNotNullParameter(searchItem, "$v");
        searchGroupedAdapter.listener.invoke(searchItem);
    }
}
