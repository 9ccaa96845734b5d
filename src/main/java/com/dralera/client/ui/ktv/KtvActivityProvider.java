/*
 * Supplies the zero-argument lambdas used by KtvActivity, with the constructor index picking which
 * branch invoke runs. Some indices build or fetch objects: the download manager, a favorites store
 * keyed to the signed-in account, a playback controller from its pool, or the activity's existing
 * downloads and favorites. The others trigger activity actions, such as loading metadata, opening
 * the player screen, refreshing the queue, reloading, clearing the channel, or swapping in a
 * picker dialog as the filter, and return Unit.
 */
package com.dralera.client.ui.ktv;

import android.content.Context;
import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.model.AccountStore;
import app.model.AppContainer;
import app.util.CommonUtils;

public final class KtvActivityProvider extends Lambda implements Function0 {
    public final int index;
    public final KtvActivity activity;

    public KtvActivityProvider(KtvActivity ktvActivity, int i) {
        super(0);
        this.index = i;
        this.activity = ktvActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return DownloadManager.Companion.get(this.activity);
            case 1:
                KtvActivity ktvActivity = this.activity;
                Intrinsics.checkNotNullParameter(ktvActivity, "context");
                // The account store comes from the application container for this activity's
                // context.
                AccountStore accountStore = AppContainer.from(ktvActivity).accountStore;
                String userId = accountStore.getUserId();
                String authToken = accountStore.getAuthToken();
                // A missing token is replaced with an empty string, so the key is still built from
                // the user id followed by the colon.
                if (authToken == null) {
                    authToken = "";
                }
                // Favorites are stored per account: the preferences key is the user id, a colon
                // and the token, joined in that order.
                return new KtvFavorites(ktvActivity, CommonUtils.concatThree(userId, ":", authToken));
            case 2:
                this.activity.loadMeta();
                return Unit.INSTANCE;
            case 3:
                KtvPlayerActivity.Companion.getClass();
                Context context = this.activity;
                Intrinsics.checkNotNullParameter(context, "context");
                context.startActivity(new Intent(context, KtvPlayerActivity.class));
                return Unit.INSTANCE;
            case 4:
                KtvActivity ktvActivity2 = this.activity;
                // The playlist is refreshed before the queue button is rendered.
                ktvActivity2.getPlayback().refreshPlaylist();
                ktvActivity2.renderQueueButton();
                return Unit.INSTANCE;
            case 5:
                return PlaybackController.pool.obtain(this.activity);
            case 6:
                this.activity.reload();
                return Unit.INSTANCE;
            case 7:
                // Index 7 selects a channel with neither an id nor a name.
                this.activity.select(new Channel((Long) null, (String) null));
                return Unit.INSTANCE;
            case 8:
                this.activity.replaceFilter(new ArtistPickerDialog(null));
                return Unit.INSTANCE;
            case 9:
                this.activity.replaceFilter(new CategoryPickerDialog(null));
                return Unit.INSTANCE;
            case 10:
                this.activity.replaceFilter(new SortPickerDialog(null));
                return Unit.INSTANCE;
            case 11:
                return this.activity.getDownloads();
            default:
                // Index 12 and any index not listed above, negative ones included, return the
                // activity's favorites.
                return this.activity.getFavorites();
        }
    }
}
