/*
 * Runnable that passes an item id to a HistoryFavoriteActivity update. Kind 0 applies it to My
 * Favorite and any other kind applies it to Play History. The boxed Long is passed on unchanged
 * and may be null.
 */
package app.history.adapter;

import com.dralera.client.ui.history.HistoryFavoriteActivity;

public final class ActivityIdRunnable implements Runnable {
    public final int kind;
    public final HistoryFavoriteActivity activity;
    public final Long itemId;

    public ActivityIdRunnable(HistoryFavoriteActivity activity, Long itemId, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.itemId = itemId;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                HistoryFavoriteActivity.applyMyFavoriteUpdate(activity, itemId);
                return;
            default:
                HistoryFavoriteActivity.applyPlayHistoryUpdate(activity, itemId);
                return;
        }
    }
}
