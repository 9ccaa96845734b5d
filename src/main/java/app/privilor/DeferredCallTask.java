/*
 * Stores a target object and three integers at construction. When run, it passes them as a row, a
 * column and an extra value to one of two scroll methods, chosen by kind.
 */
package app.privilor;

import kotlin.jvm.internal.Intrinsics;
import com.dralera.client.ui.search.SearchResultRecyclerView;
import com.dralera.client.ui.vod.VodCategoryPlaylistFragment;

public final class DeferredCallTask implements Runnable {
    public final int kind;
    public final int delta;
    public final Object from;
    public final int to;
    public final int unit;

    @Override // java.lang.Runnable
    public final void run() {
        int row = this.to;
        Object from = this.from;
        int delay = this.delta;
        int column = this.unit;
        // Kind 0 expects from to be a SearchResultRecyclerView. Every other kind casts it to
        // VodCategoryPlaylistFragment, so a target of the wrong type fails with
        // ClassCastException.
        switch (this.kind) {
            case 0: {
                SearchResultRecyclerView view = (SearchResultRecyclerView) from;
                Intrinsics.checkNotNullParameter(view, "this$0");
                // Only this branch adds one to delta. For example, delta 2 reaches
                // scrollToRowColumn as 3 but reaches onPosterAnchorScroll as 2.
                view.scrollToRowColumn(row, column, delay + 1);
                return;
            }
            default:
                VodCategoryPlaylistFragment.onPosterAnchorScroll((VodCategoryPlaylistFragment) from, row, column, delay);
                return;
        }
    }

    public DeferredCallTask(Object obj, int i, int i2, int i3, int i4) {
        this.kind = i4;
        this.from = obj;
        this.to = i;
        this.unit = i2;
        this.delta = i3;
    }
}
