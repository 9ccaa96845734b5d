/*
 * Wraps a HistoryFavoriteActivity reference as a KtvDeferredTask and adds no methods of its own.
 */
package app.history.adapter;

import app.vod.KtvDeferredTask;

import com.dralera.client.ui.history.HistoryFavoriteActivity;

public final class ActivityCallback implements KtvDeferredTask {
    public final HistoryFavoriteActivity activity;

    public ActivityCallback(HistoryFavoriteActivity activity) {
        this.activity = activity;
    }
}
