/*
 * Forwards focus changes to static handlers on the history page, passing the activity, the view
 * and the new focus state. Branch 0 targets the play-history focus handler, and any other value
 * targets the favorites one.
 */
package app.history;

import android.view.View;

import com.dralera.client.ui.history.HistoryFavoriteActivity;

public final class HistoryFavoriteFocusListener implements View.OnFocusChangeListener {
    public final int branch;
    public final HistoryFavoriteActivity activity;

    public HistoryFavoriteFocusListener(HistoryFavoriteActivity historyFavoriteActivity, int branchIndex) {
        this.branch = branchIndex;
        this.activity = historyFavoriteActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.branch) {
            case 0:
                HistoryFavoriteActivity.onPlayHistoryFocusChange$lambda$18(this.activity, view, hasFocus);
                return;
            default:
                HistoryFavoriteActivity.onMyFavoriteFocusChange$lambda$32$lambda$31(this.activity, view, hasFocus);
                return;
        }
    }
}
