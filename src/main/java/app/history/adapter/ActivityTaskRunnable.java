/*
 * Runnable that runs one static HistoryFavoriteActivity step on the captured activity. Kind 0
 * applies the grid metrics and any other kind aligns the storage info.
 */
package app.history.adapter;

import com.dralera.client.ui.history.HistoryFavoriteActivity;

public final class ActivityTaskRunnable implements Runnable {
    public final int kind;
    public final HistoryFavoriteActivity activity;

    public ActivityTaskRunnable(HistoryFavoriteActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                HistoryFavoriteActivity.applyGridMetrics(activity);
                return;
            default:
                HistoryFavoriteActivity.alignStorageInfo(activity);
                return;
        }
    }
}
