/*
 * Click listener shared by four HistoryFavoriteActivity buttons. The kind, fixed at construction,
 * picks which static activity handler receives the activity and the clicked view: 0 clears
 * downloads, 1 opens Play History, 2 opens My Favorite.
 */
package app.history.adapter;

import android.view.View;

import com.dralera.client.ui.history.HistoryFavoriteActivity;

public final class ActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final HistoryFavoriteActivity activity;

    public ActivityClickListener(HistoryFavoriteActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                HistoryFavoriteActivity.onClearDownloadsClick(activity, view);
                return;
            case 1:
                HistoryFavoriteActivity.onPlayHistoryClick(activity, view);
                return;
            case 2:
                HistoryFavoriteActivity.onMyFavoriteClick(activity, view);
                return;
            // Kind 3 and any other unlisted value go to the My Downloads handler.
            default:
                HistoryFavoriteActivity.onMyDownloadsClick(activity, view);
                return;
        }
    }
}
