/*
 * Turns one integer kind into a call to one of many one-argument Kotlin function references, so a
 * single Function1 class can serve callbacks for song lists, queue-bar focus, EPG playback, sync
 * refreshes, error collection and JSON parsing. Each constructor passes a receiver plus an owner
 * class, name and JVM signature to the X3.f_2 superclass and records the kind. Later, invoke casts
 * the inherited field m and the argument to the types that kind expects and calls the matching
 * method. The kind never changes after construction.
 */
package app.playback;

import android.view.View;

import com.dralera.client.ui.epg.EpgActivity;
import com.dralera.client.ui.ktv.KtvActivity;
import com.dralera.client.ui.ktv.KtvHomeActivity;

import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONObject;

import app.api.model.CoroutineLaunchers;
import app.api.model.EpgProgram;
import app.api.model.KtvSong;
import app.api.model.KtvSongParser;
import app.config.RemoteConfig;
import app.config.RemoteConfigFetcher;
import app.config.RemoteConfigSnapshot;
import app.content.ContentRepository;
import app.content.PendingPlaybackProgressBlock;
import app.upgrade.SyncManager;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class DispatchRef extends X3.f_2 implements Function1 {
    /**
     * Selects both the metadata given to the superclass at construction and the branch that invoke
     * takes.
     */
    public final int kind;

    /**
     * Always passes the KtvSongParser "from" metadata with KtvSong.Companion as receiver, whatever
     * kind is given, while invoke still branches on that kind.
     */
    public DispatchRef(int kind) {
        super(1, KtvSong.Companion, KtvSongParser.class, "from", "from(Lorg/json/JSONObject;)Lcom/dralera/client/data/KtvSong;", 0);
        this.kind = kind;
    }

    public DispatchRef(int kind, Object receiver) {
        // Metadata is looked up from the kind; for example kind 17 yields SyncManager.class,
        // "refreshPlaybackResume" and its Continuation signature, and invoke(cont) then calls
        // refreshPlaybackResume(cont) on the receiver.
        super(1, receiver, ownerOf(kind), nameOf(kind), signatureOf(kind), 0);
        this.kind = kind;
    }

    public DispatchRef(g4.k0_2 handler) {
        super(1, handler, g4.e0_2.class, "invoke", "invoke(Ljava/lang/Throwable;)V", 0);
        // Fixed at 10, so invoke casts m to g4.e0_2 and passes the Throwable argument to its b
        // method.
        kind = 10;
    }

    public DispatchRef(LinkedHashSet set) {
        super(1, set, Set.class, "add", "add(Ljava/lang/Object;)Z", 0);
        // Fixed at 0, so each invoke adds the Throwable argument to the given set.
        kind = 0;
    }

    @Override
    public final Object invoke(Object obj) {
        // Returned by branches whose targets return void, since Function1 must return an object.
        Object result = Unit.INSTANCE;
        switch (kind) {
            case 0:
                // Throws before the target runs if the argument is null; most later branches
                // repeat this check.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Throwable) obj, "p0");
                // Boxed Set.add result: true if the Throwable was new, false if the set already
                // held it.
                return ((Set) m).add((Throwable) obj);
            case 1:
                ContentRepository repository = (ContentRepository) m;
                // Dereferences the repository so that a null receiver fails here, before the
                // launch.
                repository.getClass();
                // The Continuation argument is handed straight through, and whatever g4.D_2.C
                // returns becomes the result.
                return g4.D_2.C(g4.M.b, new PendingPlaybackProgressBlock(repository, null), (Continuation) obj);
            case 2:
                KtvSong song = (KtvSong) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(song, "p0");
                ((KtvActivity) m).pick(song);
                return result;
            case 3:
                KtvSong song2 = (KtvSong) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(song2, "p0");
                ((KtvActivity) m).toggleFavorite(song2);
                return result;
            case 4:
                View view = (View) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "p0");
                // Kinds 4 to 9 all make this same call and return focusQueueBar's boolean, so
                // invoke treats them alike.
                return ((KtvHomeActivity) m).focusQueueBar(view);
            case 5:
                View view2 = (View) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view2, "p0");
                return ((KtvHomeActivity) m).focusQueueBar(view2);
            case 6:
                View view3 = (View) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view3, "p0");
                return ((KtvHomeActivity) m).focusQueueBar(view3);
            case 7:
                View view4 = (View) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view4, "p0");
                return ((KtvHomeActivity) m).focusQueueBar(view4);
            case 8:
                View view5 = (View) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view5, "p0");
                return ((KtvHomeActivity) m).focusQueueBar(view5);
            case 9:
                View view6 = (View) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view6, "p0");
                return ((KtvHomeActivity) m).focusQueueBar(view6);
            case 10:
                ((g4.e0_2) m).b((Throwable) obj);
                return result;
            case 11:
                JSONObject obj2 = (JSONObject) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(obj2, "p0");
                ((KtvSongParser) m).getClass();
                // from is called statically; the getClass call above only forces a null check on
                // the receiver.
                return KtvSongParser.from(obj2);
            case 12:
                JSONObject obj3 = (JSONObject) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(obj3, "p0");
                ((KtvSongParser) m).getClass();
                return KtvSongParser.from(obj3);
            case 13:
                JSONObject obj4 = (JSONObject) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(obj4, "p0");
                ((KtvSongParser) m).getClass();
                return KtvSongParser.from(obj4);
            case 15:
                // Kinds 15 to 18 call suspend methods, passing the Continuation as the last
                // argument; by Kotlin's convention the returned object may be the suspension
                // marker rather than a finished value.
                return ((SyncManager) m).refreshChannelFavorites((Continuation) obj);
            case 16:
                return ((SyncManager) m).refreshVodFavorites((Continuation) obj);
            case 17:
                return ((SyncManager) m).refreshPlaybackResume((Continuation) obj);
            case 18:
                return ((SyncManager) m).refreshPrefs((Continuation) obj);
            default:
                // Any kind without its own case, such as 19, comes here and is treated as an
                // EpgProgram to play on an EpgActivity.
                EpgProgram program = (EpgProgram) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(program, "p0");
                ((EpgActivity) m).playProgram(program);
                return result;
        }
    }

    // Owner class of the referenced function for the given kind.
    private static Class ownerOf(int kind) {
        // The default covers kinds 0, 1 and 10 to 13, plus any number outside the listed cases,
        // and gives ContentRepository.
        switch (kind) {
            case 2:
            case 3:
                return KtvActivity.class;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                return KtvHomeActivity.class;
            case 14:
                return RemoteConfigFetcher.class;
            case 15:
            case 16:
            case 17:
            case 18:
                return SyncManager.class;
            case 19:
                return EpgActivity.class;
            default:
                return ContentRepository.class;
        }
    }

    // Name of the referenced function for the given kind.
    private static String nameOf(int kind) {
        // Must stay in step with ownerOf and signatureOf for the same kind.
        switch (kind) {
            case 2:
                return "pick";
            case 3:
                return "toggleFavorite";
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                return "focusQueueBar";
            case 14:
                return "onHeartbeatVersion";
            case 15:
                return "refreshChannelFavorites";
            case 16:
                return "refreshVodFavorites";
            case 17:
                return "refreshPlaybackResume";
            case 18:
                return "refreshPrefs";
            case 19:
                return "playProgram";
            default:
                return "pendingPlaybackProgress";
        }
    }

    // JVM signature of the referenced function for the given kind.
    private static String signatureOf(int kind) {
        // Signatures use the com.dralera data package names, not the app.api.model imports.
        switch (kind) {
            case 2:
                return "pick(Lcom/dralera/client/data/KtvSong;)V";
            case 3:
                return "toggleFavorite(Lcom/dralera/client/data/KtvSong;)V";
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                return "focusQueueBar(Landroid/view/View;)Z";
            case 14:
                return "onHeartbeatVersion(Ljava/lang/String;)V";
            case 15:
                return "refreshChannelFavorites(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;";
            case 16:
                return "refreshVodFavorites(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;";
            case 17:
                return "refreshPlaybackResume(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;";
            case 18:
                return "refreshPrefs(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;";
            case 19:
                return "playProgram(Lcom/dralera/client/data/EpgProgram;)V";
            default:
                return "pendingPlaybackProgress(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;";
        }
    }
}
