/*
 * Moves focus to one child view of one list row, for running later rather than immediately.
 */
package com.dralera.client.ui.ktv;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public final class FocusRunnable implements Runnable {
    public final KtvListPanel table;
    public final boolean expectFirst;
    public final boolean expectSecond;
    public final int position;
    public final int viewId;

    public FocusRunnable(KtvListPanel ktvListPanel, boolean z, boolean z2, int i, int i2) {
        this.table = ktvListPanel;
        this.expectFirst = z;
        this.expectSecond = z2;
        this.position = i;
        this.viewId = i2;
    }

    @Override
    public final void run() {
        // The run is dropped when the panel's selected and expanded flags differ from the values
        // captured at construction.
        KtvListPanel table = this.table;
        // Only refocus if the panel mode did not change in the meantime
        if (table.selected == this.expectFirst && table.expanded == this.expectSecond) {
            int position = this.position;
            // Only real item positions qualify, so padding rows past items.size() are excluded,
            // and the root view must be VISIBLE. A row that has no bound holder yet, or has no
            // view with viewId, is skipped without error.
            if (position >= 0 && position < table.items.size() && table.rootView.getVisibility() == 0) {
                RecyclerView.ViewHolder holder = table.listView.findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    View itemView = holder.itemView;
                    if (itemView != null) {
                        View view = itemView.findViewById(this.viewId);
                        if (view != null) {
                            view.requestFocus();
                        }
                    }
                }
            }
        }
    }
}
