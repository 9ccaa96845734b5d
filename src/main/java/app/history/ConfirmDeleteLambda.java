package app.history;

import X3.h_2;

import com.dralera.client.ui.history.HistoryFavoriteActivity;

/**
 * Two-argument callback taking an id and a title that asks the activity to confirm a delete.
 * Branch 0 handles favorites, any other value history. The title must not be null.
 */
public final class ConfirmDeleteLambda extends X3.i implements W3.p_2 {
    public final int branch;
    public final HistoryFavoriteActivity activity;

    public ConfirmDeleteLambda(HistoryFavoriteActivity historyFavoriteActivity, int branchIndex) {
        super(2);
        this.branch = branchIndex;
        this.activity = historyFavoriteActivity;
    }

    @Override
    public final Object k(Object p0, Object p1) {
        switch (this.branch) {
            case 0:
                long favoriteId = ((Number) p0).longValue();
                String favoriteTitle = (String) p1;
                h_2.e(favoriteTitle, "title");
                this.activity.confirmDeleteFavorite(favoriteId, favoriteTitle);
                return J3.l_2.a;
            default:
                long historyVodId = ((Number) p0).longValue();
                String historyTitle = (String) p1;
                h_2.e(historyTitle, "title");
                this.activity.confirmDeleteHistory(historyVodId, historyTitle);
                return J3.l_2.a;
        }
    }
}
