/*
 * Focus listener shared by the three tab menu entries of HistoryFavoriteActivity. The kind, fixed
 * at construction, picks which static handler receives the activity, the view and the new focus
 * state.
 */
package app.history.adapter;

import android.view.View;

import com.dralera.client.ui.history.HistoryFavoriteActivity;

public final class ActivityFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final HistoryFavoriteActivity activity;

    public ActivityFocusListener(HistoryFavoriteActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 0:
                HistoryFavoriteActivity.onMyDownloadsMenuFocus(activity, view, hasFocus);
                return;
            case 1:
                HistoryFavoriteActivity.onMyFavoriteMenuFocus(activity, view, hasFocus);
                return;
            // Kind 2 and any other unlisted value reach the Play History handler.
            default:
                HistoryFavoriteActivity.onPlayHistoryMenuFocus(activity, view, hasFocus);
                return;
        }
    }
}
