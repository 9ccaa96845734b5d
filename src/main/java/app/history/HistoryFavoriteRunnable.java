/*
 * Runs a deferred render step of the history page. Branch 0 runs the favorites render and any
 * other value runs the play-history render, each given the activity and an itemId that may be
 * null.
 */
package app.history;

import com.dralera.client.ui.history.HistoryFavoriteActivity;

public final class HistoryFavoriteRunnable implements Runnable {
    public final int branch;
    public final HistoryFavoriteActivity activity;
    public final Long itemId;

    public HistoryFavoriteRunnable(HistoryFavoriteActivity historyFavoriteActivity, Long itemId, int branchIndex) {
        this.branch = branchIndex;
        this.activity = historyFavoriteActivity;
        this.itemId = itemId;
    }

    @Override
    public final void run() {
        switch (this.branch) {
            case 0:
                HistoryFavoriteActivity.onMyFavoriteRenderLater$lambda$40(this.activity, this.itemId);
                return;
            default:
                HistoryFavoriteActivity.onPlayHistoryRenderLater$lambda$24(this.activity, this.itemId);
                return;
        }
    }
}
