/*
 * Forwards a click to one of two static handlers on the history page, passing the activity and the
 * clicked view. Branch 0 goes to the play-history menu handler, and any other value goes to the
 * favorites menu handler.
 */
package app.history;

import android.view.View;

import com.dralera.client.ui.history.HistoryFavoriteActivity;

public final class HistoryFavoriteClickListener implements View.OnClickListener {
    public final int branch;
    public final HistoryFavoriteActivity activity;

    public HistoryFavoriteClickListener(HistoryFavoriteActivity historyFavoriteActivity, int branchIndex) {
        this.branch = branchIndex;
        this.activity = historyFavoriteActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.branch) {
            case 0:
                HistoryFavoriteActivity.onPlayHistoryMenuClick$lambda$23(this.activity, view);
                return;
            default:
                HistoryFavoriteActivity.onMyFavoriteMenuClick$lambda$36$lambda$35(this.activity, view);
                return;
        }
    }
}
