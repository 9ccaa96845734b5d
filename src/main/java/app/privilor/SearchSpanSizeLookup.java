/*
 * A grid span lookup for the search result list. It reads the activity's current adapter rows on
 * every call, so header rows fill a whole line and every other row takes one column.
 */
package app.privilor;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dralera.client.ui.search.SearchActivity;
import kotlin.collections.CollectionsKt;

public final class SearchSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final SearchActivity activity;
    public final GridLayoutManager manager;

    public SearchSpanSizeLookup(SearchActivity searchActivity, GridLayoutManager gridLayoutManager) {
        this.activity = searchActivity;
        this.manager = gridLayoutManager;
    }

    @Override // GridLayoutManager.SpanSizeLookup
    public final int getSpanSize(int position) {
        // Rows are looked up with getOrNull, so a position past the end of the list yields a span
        // of 1 instead of an exception.
        SearchGroupedAdapter searchGroupedAdapter = this.activity.resultAdapter;
        // The adapter must be assigned before the grid lays out; otherwise this throws
        // UninitializedPropertyAccessException.
        if (searchGroupedAdapter == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("resultAdapter");
            throw null;
        }
        // Header rows span the full grid width.
        return CollectionsKt.getOrNull(searchGroupedAdapter.rows, position) instanceof HeaderItem ? this.manager.getSpanCount() : 1;
    }
}
