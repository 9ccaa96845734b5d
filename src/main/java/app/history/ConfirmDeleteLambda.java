/*
 * Adapts the two-argument long-press callback (an id and a title) to the history page's delete
 * confirmations, with branch choosing the target. Branch 0 asks to delete a favorite, and any
 * other value asks to delete a play-history entry.
 */
package app.history;

import kotlin.jvm.internal.Intrinsics;

import com.dralera.client.ui.history.HistoryFavoriteActivity;

public final class ConfirmDeleteLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final int branch;
    public final HistoryFavoriteActivity activity;

    public ConfirmDeleteLambda(HistoryFavoriteActivity historyFavoriteActivity, int branchIndex) {
        super(2);
        this.branch = branchIndex;
        this.activity = historyFavoriteActivity;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // The first argument must be a Number and the second a non-null String, or the cast or the
        // null check throws before any confirmation is requested.
        switch (this.branch) {
            case 0:
                long favoriteId = ((Number) p0).longValue();
                String favoriteTitle = (String) p1;
                Intrinsics.checkNotNullParameter(favoriteTitle, "title");
                this.activity.confirmDeleteFavorite(favoriteId, favoriteTitle);
                return kotlin.Unit.INSTANCE;
            default:
                long historyVodId = ((Number) p0).longValue();
                String historyTitle = (String) p1;
                Intrinsics.checkNotNullParameter(historyTitle, "title");
                this.activity.confirmDeleteHistory(historyVodId, historyTitle);
                return kotlin.Unit.INSTANCE;
        }
    }
}
