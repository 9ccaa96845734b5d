/*
 * Implements a no-argument Kotlin function on a KtvActivity, with the action code set at
 * construction choosing one of thirteen behaviours. Actions 0, 1, 5 and 11 and the default return
 * objects: the download store, a new FavoritesStore, the playback, and the activity's downloads
 * and favorites. The other actions each run one activity step and return Unit: loading metadata,
 * opening the player screen, refreshing the queue, reloading, or resetting the artist selection or
 * a filter.
 */
package com.dralera.client.ui.ktv;

import android.content.Context;
import android.content.Intent;

import app.api.model.AppContainer;
import app.api.model.SessionStore;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class KtvProvider extends Lambda implements Function0 {
    public final int action;
    public final KtvActivity activity;

    public KtvProvider(KtvActivity ktvActivity, int i) {
        super(0);
        this.action = i;
        this.activity = ktvActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                return KtvDownloadStore.Companion.get(this.activity);
            case 1: {
                KtvActivity ktvActivity = this.activity;
                SessionStore sessionStore = AppContainer.get(ktvActivity).sessionStore;
                String username;
                // The favorites key is the tenant slug, a colon, then the username, and a null
                // username becomes empty. Tenant "t1" with no user gives "t1:", so every session
                // without a username in one tenant gets the same key.
                return new FavoritesStore(ktvActivity, sessionStore.getTenantSlug() + ":" + ((username = sessionStore.getUsername()) == null ? "" : username));
            }
            case 2:
                this.activity.loadMeta();
                return Unit.INSTANCE;
            case 3: {
                Context context = this.activity;
                context.startActivity(new Intent(context, KtvPlayerActivity.class));
                return Unit.INSTANCE;
            }
            case 4: {
                KtvActivity ktvActivity2 = this.activity;
                // The playlist is refreshed first, and the queue button is rendered only after
                // that.
                ktvActivity2.getPlayback().refreshPlaylist();
                ktvActivity2.renderQueueButton();
                return Unit.INSTANCE;
            }
            case 5:
                return KtvPlayback.Companion.get(this.activity);
            case 6:
                this.activity.reload();
                return Unit.INSTANCE;
            case 7:
                // Selects an Artist whose id and name are both null.
                this.activity.select(new Artist(null, null));
                return Unit.INSTANCE;
            case 8: {
                // Cases 8 to 10 each give replaceFilter a filter of one kind, built with a null
                // value.
                Language filter = new Language(null);
                this.activity.replaceFilter(filter);
                return Unit.INSTANCE;
            }
            case 9: {
                Category filter2 = new Category(null);
                this.activity.replaceFilter(filter2);
                return Unit.INSTANCE;
            }
            case 10: {
                WordCount filter3 = new WordCount(null);
                this.activity.replaceFilter(filter3);
                return Unit.INSTANCE;
            }
            case 11:
                return this.activity.getDownloads();
            default:
                return this.activity.getFavorites();
        }
    }
}
