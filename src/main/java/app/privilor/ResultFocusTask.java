/*
 * When run, moves focus in a SearchResultRecyclerView to the item view at a stored adapter
 * position. It calls updateFocusState on that item and on the current focus both before and after
 * the request. Kind 0 also falls back to focusRowColumn(position, 0) when focus did not land on
 * that item. Any other kind does not.
 */
package app.privilor;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import com.dralera.client.ui.search.SearchResultRecyclerView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ResultFocusTask implements Runnable {
    public final int kind;
    public final int position;
    public final SearchResultRecyclerView recyclerView;

    @Override // java.lang.Runnable
    public final void run() {
        View view1 = null;
        int adapterPosition = this.position;
        SearchResultRecyclerView this$0 = this.recyclerView;
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // A missing holder leaves view1 null. updateFocusState then receives null, and no
                // focus request is made.
                ViewHolder findViewHolder = this$0.findViewHolder(adapterPosition);
                if (findViewHolder != null) {
                    view1 = findViewHolder.itemView;
                }
                this$0.updateFocusState(view1);
                this$0.updateFocusState(this$0.findFocus());
                if (view1 != null) {
                    view1.requestFocus();
                }
                this$0.updateFocusState(view1);
                this$0.updateFocusState(this$0.findFocus());
                // This covers both a missing holder and a refused request. For example, if
                // position 7 has no holder, focusRowColumn(7, 0) is called.
                if (this$0.findFocus() != view1) {
                    this$0.focusRowColumn(adapterPosition, 0);
                }
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                ViewHolder holder = this$0.findViewHolder(adapterPosition);
                if (holder != null) {
                    view1 = holder.itemView;
                }
                this$0.updateFocusState(view1);
                this$0.updateFocusState(this$0.findFocus());
                if (view1 != null) {
                    view1.requestFocus();
                }
                this$0.updateFocusState(view1);
                this$0.updateFocusState(this$0.findFocus());
                return;
            }
        }
    }

    /**
     * The first int becomes the position, and the last one selects the kind.
     */
    public ResultFocusTask(SearchResultRecyclerView searchResultRecyclerView, int i, int i2, int i3) {
        this.kind = i3;
        this.recyclerView = searchResultRecyclerView;
        this.position = i;
    }
}
