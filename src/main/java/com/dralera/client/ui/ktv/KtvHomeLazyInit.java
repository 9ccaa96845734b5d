/*
 * invoke switches on id. Ids 0, 1, 9, 10 and the default case build objects from the activity: an
 * artist grid controller, the download store, a SongActionHandler, the list of nav TextViews and a
 * KtvListPanel over the files views. Ids 2, 3, 4, 5 and 7 request focus on a tab and return the
 * boxed result of requestFocus. Ids 6 and 8 act on the home songs and return Unit. Any branch that
 * reads the binding b throws UninitializedPropertyAccessException while b is unassigned, so these
 * functions can run only after the activity has set b.
 */
package com.dralera.client.ui.ktv;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.player.binding.KtvHomeBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;

/* Lazy values and focus actions of KtvHomeActivity, selected by id. */
public final class KtvHomeLazyInit extends Lambda implements Function0 {
    public final int id;
    public final KtvHomeActivity activity;

    public KtvHomeLazyInit(KtvHomeActivity ktvHomeActivity, int i) {
        super(0);
        this.id = i;
        this.activity = ktvHomeActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.id;
        KtvHomeActivity ktvHomeActivity = this.activity;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                KtvHomeBinding ktvHomeBinding = ktvHomeActivity.b;
                if (ktvHomeBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                RecyclerView recyclerView = ktvHomeBinding.artistGrid;
                Intrinsics.checkNotNullExpressionValue(recyclerView, "ktvHomeArtistGrid");
                // Each call builds a new ArtistGridController, which installs its own layout
                // manager and adapter on artistGrid. Running this branch again would add a second
                // scroll listener and a second layout listener to the same grid.
                return new ArtistGridController(recyclerView);
            case 1:
                // Returns whatever KtvDownloadStore.Companion.getInstance yields for this activity
                // as the context.
                return KtvDownloadStore.Companion.getInstance(ktvHomeActivity);
            case 2:
                KtvHomeBinding ktvHomeBinding2 = ktvHomeActivity.b;
                if (ktvHomeBinding2 != null) {
                    // Returns true only if tabArtists actually took focus. Ids 3, 5 and 7 make the
                    // same request on tabSongs.
                    return ktvHomeBinding2.tabArtists.requestFocus();
                }
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            case 3:
                KtvHomeBinding ktvHomeBinding3 = ktvHomeActivity.b;
                if (ktvHomeBinding3 != null) {
                    return ktvHomeBinding3.tabSongs.requestFocus();
                }
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            case 4:
                KtvHomeBinding ktvHomeBinding4 = ktvHomeActivity.b;
                if (ktvHomeBinding4 != null) {
                    return ktvHomeBinding4.tabQueue.requestFocus();
                }
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            case 5:
                KtvHomeBinding ktvHomeBinding5 = ktvHomeActivity.b;
                if (ktvHomeBinding5 != null) {
                    return ktvHomeBinding5.tabSongs.requestFocus();
                }
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            // Acts only in the ARTIST pane and only when homeSongs exists. canRequest is set to
            // true before the next page is asked for.
            case 6:
                if (ktvHomeActivity.pane == KtvRow.ARTIST) {
                    SongListLoader songListLoader = ktvHomeActivity.homeSongs;
                    if (songListLoader != null) {
                        songListLoader.canRequest = true;
                        songListLoader.loadNextPage();
                    }
                    return unit;
                }
                return unit;
            case 7:
                KtvHomeBinding ktvHomeBinding6 = ktvHomeActivity.b;
                if (ktvHomeBinding6 != null) {
                    return ktvHomeBinding6.tabSongs.requestFocus();
                }
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            case 8:
                // Delegates straight to the activity's renderHomeSongs.
                ktvHomeActivity.renderHomeSongs();
                return unit;
            case 9:
                // getTable runs before playback is checked, so it still runs when the check then
                // throws. getDownloads is called only after playback is known to be set.
                KtvListPanel table = ktvHomeActivity.getTable();
                KtvPlayback playback = ktvHomeActivity.playback;
                if (playback == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playback");
                    throw null;
                }
                return new SongActionHandler(ktvHomeActivity, table, playback, ktvHomeActivity.getDownloads());
            case 10:
                KtvHomeBinding ktvHomeBinding7 = ktvHomeActivity.b;
                if (ktvHomeBinding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                KtvHomeBinding ktvHomeBinding8 = ktvHomeActivity.b;
                if (ktvHomeBinding8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                KtvHomeBinding ktvHomeBinding9 = ktvHomeActivity.b;
                if (ktvHomeBinding9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                KtvHomeBinding ktvHomeBinding10 = ktvHomeActivity.b;
                if (ktvHomeBinding10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                KtvHomeBinding ktvHomeBinding11 = ktvHomeActivity.b;
                if (ktvHomeBinding11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                KtvHomeBinding ktvHomeBinding12 = ktvHomeActivity.b;
                if (ktvHomeBinding12 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                KtvHomeBinding ktvHomeBinding13 = ktvHomeActivity.b;
                if (ktvHomeBinding13 != null) {
                    // The list order is fixed: artists, songs, files, queue, play, settings,
                    // search, home, in eight entries. Callers that use positions depend on this
                    // order. The last two views both come from the final binding read.
                    return CollectionsKt.listOf(new TextView[]{ktvHomeBinding7.navArtists, ktvHomeBinding8.navSongs, ktvHomeBinding9.navFiles, ktvHomeBinding10.navQueue, ktvHomeBinding11.navPlay, ktvHomeBinding12.navSettings, ktvHomeBinding13.navSearch, ktvHomeBinding13.navHome});
                }
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            default:
                KtvHomeBinding ktvHomeBinding14 = ktvHomeActivity.b;
                if (ktvHomeBinding14 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                // Each view is checked with checkNotNullExpressionValue, which throws
                // NullPointerException if the binding holds null for it.
                LinearLayout linearLayout = ktvHomeBinding14.filesPanel;
                Intrinsics.checkNotNullExpressionValue(linearLayout, "ktvHomeFiles");
                KtvHomeBinding ktvHomeBinding15 = ktvHomeActivity.b;
                if (ktvHomeBinding15 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                TextView textView = ktvHomeBinding15.filesPath;
                Intrinsics.checkNotNullExpressionValue(textView, "ktvHomeFilesPath");
                KtvHomeBinding ktvHomeBinding16 = ktvHomeActivity.b;
                if (ktvHomeBinding16 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                FrameLayout frameLayout = ktvHomeBinding16.filesTable;
                Intrinsics.checkNotNullExpressionValue(frameLayout, "ktvHomeFilesTable");
                KtvHomeBinding ktvHomeBinding17 = ktvHomeActivity.b;
                if (ktvHomeBinding17 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                RecyclerView recyclerView2 = ktvHomeBinding17.queueList;
                Intrinsics.checkNotNullExpressionValue(recyclerView2, "ktvHomeQueueList");
                KtvHomeBinding ktvHomeBinding18 = ktvHomeActivity.b;
                if (ktvHomeBinding18 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                TextView textView2 = ktvHomeBinding18.filesEmpty;
                Intrinsics.checkNotNullExpressionValue(textView2, "ktvHomeFilesEmpty");
                // The arguments follow KtvListPanel's constructor order: files panel, path text,
                // files table, queue list, empty text.
                return new KtvListPanel(linearLayout, textView, frameLayout, recyclerView2, textView2);
        }
    }
}
