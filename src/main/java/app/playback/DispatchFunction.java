/*
 * Packs many different one-argument callbacks into one class. The classId chosen at construction
 * decides which concrete call c makes when the object is invoked. Each constructor hands its
 * superclass a receiver together with the owner class, method name and JVM signature of the call
 * it represents. c then casts to the types that route needs, invokes a method on an activity,
 * manager, set or companion, and returns the result boxed or as kotlin.Unit.INSTANCE. A classId
 * and a receiver type that do not belong together go unnoticed at construction and fail only when
 * c runs.
 */
package app.playback;

import android.view.View;

import androidx.media3.datasource.DataSpec;

import app.data.PendingProgressTask;
import app.data.Repository;
import app.media.cache.SegmentCacheFactory;
import app.model.AppContainer;
import app.model.EpgProgram;
import app.model.MediaItem;
import app.model.MediaItemCompanion;
import app.session.ClientSession;
import app.session.RemoteConfig;
import app.session.RemoteConfigState;
import app.sync.CloudSyncManager;
import app.vod.DownloadEntry;
import app.vod.VodDownloadManager;

import com.dralera.client.ui.epg.EpgActivity;
import com.dralera.client.ui.history.HistoryFavoriteActivity;
import com.dralera.client.ui.ktv.KtvActivity;
import com.dralera.client.ui.ktv.KtvHomeActivity;

import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONObject;

public final class DispatchFunction extends X3.f_2 implements W3.l_2 {
    /**
     * Chosen once at construction and read by c to pick a route. It must agree with the receiver
     * handed to the superclass: for example, id 5 paired with something other than a
     * KtvHomeActivity constructs without error and then throws ClassCastException on the first
     * call.
     */
    public final int classId;

    /**
     * Registers MediaItem.companion under owner MediaItemCompanion.class and name from, which
     * matches cases 13 to 15. The classId comes from the caller, so any other id routes calls to a
     * case whose cast does not fit a companion.
     */
    public DispatchFunction(int classId) {
        super(1, MediaItem.companion, MediaItemCompanion.class, "from", "from(Lorg/json/JSONObject;)Lcom/dralera/client/data/KtvSong;", 0);
        this.classId = classId;
    }

    /**
     * Casts obj to the argument type of the route for classId, so an argument of the wrong type
     * throws ClassCastException before any call is made.
     */
    @Override
    public final Object c(Object obj) {
        // Every case returns something: the call's own result, a boxed boolean, kotlin.Unit.INSTANCE for calls
        // with no result, or null from id 12 when no prefetched bytes are available. Ids above 22
        // all take the default branch.
        switch (this.classId) {
            // Set.add reports whether the throwable was new, so adding the same instance twice
            // yields true and then false. Id 0 is the id the LinkedHashSet constructor fixes.
            case 0:
                Throwable throwable = (Throwable) obj;
                // Throws at once on a null argument. The other typed cases use the same check, so
                // a null never reaches the called method.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "p0");
                return Boolean.valueOf(((Set) this.m).add(throwable));
            // No argument check here. A fresh PendingProgressTask for the repository, the
            // continuation and g4.M.b go to g4.D_2.D, and whatever D returns is passed back
            // unchanged.
            case 1:
                N3.e_2 continuation = (N3.e_2) obj;
                Repository repository = (Repository) this.m;
                // getClass() is called only to dereference the repository, so a null one fails
                // with NullPointerException before any task is built; cases 13 to 16 use the same
                // idiom.
                repository.getClass();
                return g4.D_2.D(g4.M.b, new PendingProgressTask(repository, null), continuation);
            case 2:
                String input = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(input, "p0");
                // The String from readText is returned as is.
                return ((VodDownloadManager) this.m).readText(input);
            case 3:
                MediaItem mediaItem = (MediaItem) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mediaItem, "p0");
                ((KtvActivity) this.m).pick(mediaItem);
                return kotlin.Unit.INSTANCE;
            case 4:
                MediaItem mediaItem2 = (MediaItem) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mediaItem2, "p0");
                ((KtvActivity) this.m).toggleFavorite(mediaItem2);
                return kotlin.Unit.INSTANCE;
            case 5:
                View view = (View) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "p0");
                // The boolean from focusQueueBar is boxed. Ids 5 to 10 run this same call and
                // differ only in the id that selected them.
                return Boolean.valueOf(((KtvHomeActivity) this.m).focusQueueBar(view));
            case 6:
                View view2 = (View) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view2, "p0");
                return Boolean.valueOf(((KtvHomeActivity) this.m).focusQueueBar(view2));
            case 7:
                View view3 = (View) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view3, "p0");
                return Boolean.valueOf(((KtvHomeActivity) this.m).focusQueueBar(view3));
            case 8:
                View view4 = (View) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view4, "p0");
                return Boolean.valueOf(((KtvHomeActivity) this.m).focusQueueBar(view4));
            case 9:
                View view5 = (View) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view5, "p0");
                return Boolean.valueOf(((KtvHomeActivity) this.m).focusQueueBar(view5));
            case 10:
                View view6 = (View) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view6, "p0");
                return Boolean.valueOf(((KtvHomeActivity) this.m).focusQueueBar(view6));
            // The throwable is passed to b without a null check and Unit is returned; id 11 is the
            // id the g4.k0_2 constructor fixes.
            case 11:
                ((g4.e0_2) this.m).b((Throwable) obj);
                return kotlin.Unit.INSTANCE;
            // The DataSpec is passed to take without a null check, and the byte array comes back
            // as is.
            case 12:
                // SegmentCacheFactory::take (its body stands in SegmentCacheFactory.take).
                return ((SegmentCacheFactory) this.m).take((DataSpec) obj);
            // Ids 13, 14 and 15 behave the same. After a getClass() that fails only on a null
            // companion, a non-null JSONObject goes to the static MediaItemCompanion.from.
            case 13:
                JSONObject jsonObject = (JSONObject) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(jsonObject, "p0");
                ((MediaItemCompanion) this.m).getClass();
                return MediaItemCompanion.from(jsonObject);
            case 14:
                JSONObject jsonObject2 = (JSONObject) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(jsonObject2, "p0");
                ((MediaItemCompanion) this.m).getClass();
                return MediaItemCompanion.from(jsonObject2);
            case 15:
                JSONObject jsonObject3 = (JSONObject) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(jsonObject3, "p0");
                ((MediaItemCompanion) this.m).getClass();
                return MediaItemCompanion.from(jsonObject3);
            case 16:
                // A null or blank version ends the case with Unit and no side effects; for
                // example, a string of only spaces counts as blank through StringsKt.isBlank.
                String version = (String) obj;
                ClientSession clientSession = (ClientSession) this.m;
                clientSession.getClass();
                if (version != null && !kotlin.text.StringsKt.isBlank(version)) {
                    W3.l_2 listener = RemoteConfig.listener;
                    // Work starts only when the version differs from the one in the current
                    // RemoteConfigState: if the state holds 5 and 5 arrives, nothing happens,
                    // while 6 would go on.
                    if (!version.equals(((RemoteConfigState) RemoteConfig.configState.get()).version)) {
                        g4.A_2 scope = clientSession.scope;
                        // Without a scope the launch is skipped silently. With one, a LiveTarget
                        // for this session with variant 6 is started through
                        // AppContainer.launchInScope, passing 10000L and 2.
                        if (scope != null) {
                            AppContainer.launchInScope(scope, 10000L, new LiveTarget(clientSession, null, 6), 2);
                        }
                    }
                }
                return kotlin.Unit.INSTANCE;
            // Ids 17 to 20 hand the continuation straight to the matching CloudSyncManager
            // refresh, with no null check, and return its result.
            case 17:
                return ((CloudSyncManager) this.m).refreshChannelFavorites((N3.e_2) obj);
            case 18:
                return ((CloudSyncManager) this.m).refreshVodFavorites((N3.e_2) obj);
            case 19:
                return ((CloudSyncManager) this.m).refreshPlaybackResume((N3.e_2) obj);
            case 20:
                return ((CloudSyncManager) this.m).refreshPrefs((N3.e_2) obj);
            // Ids 21, 22 and the default share one shape: reject a null argument, call a void
            // method on the activity, return Unit.
            case 21:
                EpgProgram epgProgram = (EpgProgram) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(epgProgram, "p0");
                ((EpgActivity) this.m).playProgram(epgProgram);
                return kotlin.Unit.INSTANCE;
            case 22:
                DownloadEntry downloadEntry = (DownloadEntry) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(downloadEntry, "p0");
                ((HistoryFavoriteActivity) this.m).playDownloaded(downloadEntry);
                return kotlin.Unit.INSTANCE;
            // Taken by id 23 and by any id that no case lists, negative ids included.
            default:
                DownloadEntry downloadEntry2 = (DownloadEntry) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(downloadEntry2, "p0");
                ((HistoryFavoriteActivity) this.m).confirmDeleteDownload(downloadEntry2);
                return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * Takes the owner class, name and JVM signature from the three lookups below, all keyed by the
     * same classId that c later switches on.
     */
    public DispatchFunction(int classId, Object receiver) {
        super(1, receiver, referenceOwner(classId), referenceName(classId), referenceSignature(classId), 0);
        this.classId = classId;
    }

    // Owner class of the referenced function for each variant
    private static Class referenceOwner(int classId) {
        // Unlisted ids resolve to Repository, and id 1 is among them. Ids 0, 11, 12 and 13 to 15
        // also map here, but their own constructors pass an owner directly instead.
        switch (classId) {
            case 2:
                return VodDownloadManager.class;
            case 3:
            case 4:
                return KtvActivity.class;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                return KtvHomeActivity.class;
            case 16:
                return ClientSession.class;
            case 17:
            case 18:
            case 19:
            case 20:
                return CloudSyncManager.class;
            case 21:
                return EpgActivity.class;
            case 22:
            case 23:
                return HistoryFavoriteActivity.class;
            default:
                return Repository.class;
        }
    }

    // Name of the referenced function for each variant
    private static String referenceName(int classId) {
        // Pairs with referenceOwner id for id; unlisted ids get pendingPlaybackProgress, which
        // goes with the Repository owner chosen there.
        switch (classId) {
            case 2:
                return "readText";
            case 3:
                return "pick";
            case 4:
                return "toggleFavorite";
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                return "focusQueueBar";
            case 16:
                return "onHeartbeatVersion";
            case 17:
                return "refreshChannelFavorites";
            case 18:
                return "refreshVodFavorites";
            case 19:
                return "refreshPlaybackResume";
            case 20:
                return "refreshPrefs";
            case 21:
                return "playProgram";
            case 22:
                return "playDownloaded";
            case 23:
                return "confirmDeleteDownload";
            default:
                return "pendingPlaybackProgress";
        }
    }

    // JVM signature of the referenced function for each variant
    private static String referenceSignature(int classId) {
        // Descriptors follow JVM syntax: parameter types in parentheses, then the return type,
        // with V for void and Z for boolean. The refresh entries take a Continuation and return
        // Object, as Kotlin suspend functions do.
        switch (classId) {
            case 2:
                return "readText(Ljava/lang/String;)Ljava/lang/String;";
            case 3:
                return "pick(Lcom/dralera/client/data/KtvSong;)V";
            case 4:
                return "toggleFavorite(Lcom/dralera/client/data/KtvSong;)V";
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                return "focusQueueBar(Landroid/view/View;)Z";
            case 16:
                return "onHeartbeatVersion(Ljava/lang/String;)V";
            case 17:
                return "refreshChannelFavorites(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;";
            case 18:
                return "refreshVodFavorites(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;";
            case 19:
                return "refreshPlaybackResume(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;";
            case 20:
                return "refreshPrefs(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;";
            case 21:
                return "playProgram(Lcom/dralera/client/data/EpgProgram;)V";
            case 22:
                return "playDownloaded(Lcom/dralera/client/ui/vod/VodDownloadManager$Entry;)V";
            case 23:
                return "confirmDeleteDownload(Lcom/dralera/client/ui/vod/VodDownloadManager$Entry;)V";
            default:
                return "pendingPlaybackProgress(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;";
        }
    }

    /**
     * Fixes id 0 and registers the set under Set.add, so case 0 collects throwables into it in
     * insertion order and drops duplicates.
     */
    public DispatchFunction(LinkedHashSet set) {
        super(1, set, Set.class, "add", "add(Ljava/lang/Object;)Z", 0);
        this.classId = 0;
    }

    /**
     * Fixes id 11 and registers the node under owner g4.e0_2 with the name invoke.
     */
    public DispatchFunction(g4.k0_2 node) {
        super(1, node, g4.e0_2.class, "invoke", "invoke(Ljava/lang/Throwable;)V", 0);
        this.classId = 11;
    }

    /**
     * Fixes id 12 and registers the source under SegmentCacheFactory.take, whose
     * DataSpec-to-byte-array signature matches case 12.
     */
    public DispatchFunction(s0.g_2 source) {
        super(1, source, SegmentCacheFactory.class, "take", "take(Landroidx/media3/datasource/DataSpec;)[B", 0);
        this.classId = 12;
    }
}
