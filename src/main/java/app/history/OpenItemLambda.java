/*
 * Handles a tap by id from the history page's lists. Branch 0 opens the detail screen for a
 * favorite, and any other value plays the history record for that id.
 */
package app.history;

import android.content.Intent;

import com.dralera.client.ui.history.HistoryFavoriteActivity;
import com.dralera.client.ui.vod.VodDetailActivity;

public final class OpenItemLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int branch;
    public final HistoryFavoriteActivity activity;

    public OpenItemLambda(HistoryFavoriteActivity historyFavoriteActivity, int branchIndex) {
        super(1);
        this.branch = branchIndex;
        this.activity = historyFavoriteActivity;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.branch) {
            case 0:
                long vodId = ((Number) p0).longValue();
                // Ids of zero or below are ignored; a positive id is stored in pendingFocusVodId
                // before VodDetailActivity starts with it as the vod_id extra.
                if (vodId > 0) {
                    HistoryFavoriteActivity historyFavoriteActivity = this.activity;
                    historyFavoriteActivity.pendingFocusVodId = vodId;
                    historyFavoriteActivity.startActivity(new Intent(historyFavoriteActivity, (Class<?>) VodDetailActivity.class).putExtra("vod_id", vodId));
                }
                return kotlin.Unit.INSTANCE;
            default:
                // No id check here: playHistoryRecord receives whatever value arrives.
                this.activity.playHistoryRecord(((Number) p0).longValue());
                return kotlin.Unit.INSTANCE;
        }
    }
}
