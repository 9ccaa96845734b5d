/*
 * Stores a SearchResultRecyclerView with a row and column. When run, kind 0 scrolls to them with 0
 * as the third argument, and any other kind focuses that row at column plus one.
 */
package app.privilor;

import kotlin.jvm.internal.Intrinsics;
import com.dralera.client.ui.search.SearchResultRecyclerView;

public final class ResultScrollTask implements Runnable {
    public final int kind;
    public final int column;
    public final SearchResultRecyclerView recyclerView;
    public final int row;

    @Override // java.lang.Runnable
    public final void run() {
        int row = this.row;
        int column = this.column;
        SearchResultRecyclerView searchResultRecyclerView = this.recyclerView;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(searchResultRecyclerView, "this$0");
                searchResultRecyclerView.scrollToRowColumn(row, column, 0);
                return;
            default:
                Intrinsics.checkNotNullParameter(searchResultRecyclerView, "this$0");
                // For example, row 2 and column 3 call focusRowColumn(2, 4).
                searchResultRecyclerView.focusRowColumn(row, column + 1);
                return;
        }
    }

    /**
     * The arguments are view, row, column, then kind.
     */
    public ResultScrollTask(SearchResultRecyclerView searchResultRecyclerView, int i, int i2, int i3) {
        this.kind = i3;
        this.recyclerView = searchResultRecyclerView;
        this.row = i;
        this.column = i2;
    }
}
