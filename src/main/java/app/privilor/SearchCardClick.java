/*
 * A click listener that hands the search result it was built with to the adapter's listener
 * function. Both captured references are null-checked first, so a null adapter or item throws
 * before the listener runs.
 */
package app.privilor;

import android.view.View;

import app.api.model.VodItem;
import kotlin.jvm.internal.Intrinsics;

/** Case 5 of the R8-merged app.playback.ClickDispatcher2, moved out: a clicked (focus-mode) search card. */
public final class SearchCardClick implements View.OnClickListener {
    public final SearchGroupedAdapter receiver;
    public final VodItem argument;

    public SearchCardClick(SearchGroupedAdapter receiver, VodItem argument) {
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        SearchGroupedAdapter adapter = (SearchGroupedAdapter)this.receiver;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        VodItem item = (VodItem)this.argument;
        Intrinsics.checkNotNullParameter(item, "$v");
        // The clicked view is not read; only the captured item reaches the listener, and it does
        // so at once, with no animation.
        adapter.listener.invoke(item);
    }
}
