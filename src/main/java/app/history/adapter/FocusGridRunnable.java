/*
 * Deferred focus task for HistoryFavoriteActivity, selected by kind. Kind 0 hands the stored
 * position to focusGridItemNow. Any other kind focuses My Downloads: either the grid cell nearest
 * the stored position, or the menu entry when the downloads list is empty.
 */
package app.history.adapter;

import android.view.View;

import com.dralera.client.ui.history.HistoryFavoriteActivity;
import kotlin.ranges.RangesKt;

public final class FocusGridRunnable implements Runnable {
    public final int kind;
    public final HistoryFavoriteActivity activity;
    public final int position;

    public FocusGridRunnable(HistoryFavoriteActivity activity, int position, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                HistoryFavoriteActivity.focusGridItemNow(this.activity, position);
                return;
            default: {
                // Focus the clamped grid position in My Downloads, or its menu entry when the list is empty.
                HistoryFavoriteActivity activity = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // Nothing happens if another tab is current by the time the task runs.
                if (activity.currentTab == HistoryTab.MY_DOWNLOADS) {
                    DownloadedVodAdapter adapter = activity.downloadedVodAdapter;
                    // An unset adapter or menu view throws the Kotlin uninitialized-property
                    // exception instead of being skipped.
                    if (adapter == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("downloadedVodAdapter");
                        throw null;
                    }
                    int size = adapter.items.size();
                    if (size == 0) {
                        View view = activity.menuMyDownloads;
                        if (view == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("menuMyDownloads");
                            throw null;
                        }
                        view.requestFocus();
                    } else {
                        size--;
                        // Clamping keeps the index inside the list. With 5 items, position 7
                        // becomes 4 and position -1 becomes 0.
                        activity.focusGridPosition(RangesKt.coerceIn(position, 0, size));
                    }
                }
                return;
            }
        }
    }
}
