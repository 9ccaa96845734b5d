/*
 * Implements one Kotlin single-argument function whose case is fixed when it is built, and keeps
 * the captured object in target. Each call casts both the argument and target to the types its
 * case expects. Most cases then null-check the argument with checkNotNullParameter, so a null or
 * wrongly typed argument fails with an exception rather than being ignored. Some cases compute and
 * return a value: a template replacement, a substring, a lazy sequence, a bundle slot, a resolved
 * URL or a trimmed intent extra. The others perform a side effect and return Unit, such as posting
 * a task, releasing a semaphore or opening the blocking screen for an account event.
 */
package app.privilor;

import app.playback.InvokeBlockTask;
import app.imageloader.ImageLoaderEngine;



import app.vod.ui.SectionAdapter;

import imageloader.LoadRequest;

import app.api.model.KtvArtist;
import app.api.model.VodCategory;
import app.api.model.VodCategoryBundle;

import app.playback.telemetry.PlaybackListener;

import app.upgrade.AppSettings;

import sale.CandidateMapper;

import app.player.HlsPlayer;

import app.poll.AccountEvent;
import app.poll.ExpiredEvent;
import app.poll.KickedEvent;
import app.poll.PlaybackEventIdle;
import app.poll.SuspendedEvent;
import app.poll.UpgradeEvent;

import block.BlockReason;

import com.dralera.client.R;
import com.dralera.client.ui.MainActivity;
import com.dralera.client.ui.block.BlockingActivity;
import com.dralera.client.ui.itv.ItvAppsActivity;
import com.dralera.client.ui.itv.BundleSlot;
import com.dralera.client.ui.ktv.KtvPlayerActivity;
import com.dralera.client.ui.ktv.PlayerSession;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.TextView;

import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntRange;
import kotlin.sequences.SequencesKt;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;

/**
 * Single-argument callback shared by several call sites; {@code caseId} selects the behaviour
 * and {@code target} is the captured object.
 */
public final class DispatchLambda extends Lambda implements Function1 {
    /**
     * Fixed at construction; it also decides what type target must have, e.g. a Map for case 0, a
     * Semaphore for case 13 and an Intent for case 16.
     */
    public final int caseId;
    /**
     * Cast anew inside each case, so a target of the wrong type fails with ClassCastException only
     * when the function is invoked, not when it is built.
     */
    public final Object target;

    public DispatchLambda(int caseId, Object target) {
        super(1);
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final Object invoke(Object action) {
        // The reasons and event singletons are loaded for every id, though only case 10 and the
        // default branch compare against them.
        BlockReason KICKED = BlockReason.KICKED;
        KickedEvent KickedEventA = KickedEvent.INSTANCE;
        BlockReason EXPIRED = BlockReason.EXPIRED;
        ExpiredEvent ExpiredEventA = ExpiredEvent.INSTANCE;
        BlockReason SUSPENDED = BlockReason.SUSPENDED;
        SuspendedEvent SuspendedEventA = SuspendedEvent.INSTANCE;
        BlockReason UPGRADE = BlockReason.UPGRADE;
        UpgradeEvent UpgradeEventA = UpgradeEvent.INSTANCE;
        Unit unit = Unit.INSTANCE;
        // Unlisted ids, 17 included, fall to the default branch, which expects an AccountEvent
        // and a MainActivity target.
        switch (this.caseId) {
            case 0: {
                MatchResult match = (MatchResult) action;
                // A null match throws here, naming the parameter, before the map is read.
                Intrinsics.checkNotNullParameter(match, "match");
                // Group 1 of the match is the key. "lang" is returned unescaped; other values are
                // HTML-escaped, and absent keys give "". "&" goes first so the entities added
                // later are not escaped again, e.g. a<b&c becomes a&lt;b&amp;c.
                return (Intrinsics.areEqual(match.getGroupValues().get(1), "lang")) ? (String) ((Map) this.target).get("lang") != null ? (String) ((Map) this.target).get("lang") : "" : (String) ((Map) this.target).get((String) match.getGroupValues().get(1)) != null ? ((String) ((Map) this.target).get((String) match.getGroupValues().get(1))).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;") : "";
            }

            case 1: {
                String key = (String) action;
                Intrinsics.checkNotNullParameter(key, "action");
                // The task is posted rather than run here, so it executes later on the handler's
                // looper and this call returns Unit at once.
                PriviLorController.mainHandler.post(new RemoteCommandTask((Context)(Object) this.target, key));
                return unit;
            }

            case 2: {
                Drawable it = (Drawable) action;
                // The drawable replaces the view's whole background.
                Intrinsics.checkNotNullParameter(it, "drawable");
                ((TextView)(Object) this.target).setBackground(it);
                return unit;
            }


            case 4: {
                // Compared by identity: the captured object itself is rendered as a fixed marker,
                // so a collection that contains itself does not recurse into its own toString;
                // null becomes "null" through String.valueOf.
                return action == this.target ? "(this Collection)" : String.valueOf(action);
            }

            case 8: {
                VodCategory it2 = (VodCategory) action;
                Intrinsics.checkNotNullParameter(it2, "it");
                // The category image wins; the bundle image is used only when it is null.
                return new BundleSlot(((VodCategoryBundle)(Object) this.target).bundleId, it2, (it2.imageUrl != null) ? it2.imageUrl : ((VodCategoryBundle)(Object) this.target).imageUrl);
            }

            case 9: {
                LoadRequest load = (LoadRequest) action;
                Intrinsics.checkNotNullParameter(load, "$this$load");
                // The placeholder is set before defaults are applied; the callback passed to
                // defaults captures the artist.
                load.placeholder(R.drawable.purse);
                LoadRequest.defaults$default(load, null, new DispatchLambda2(6, (KtvArtist)(Object) this.target), 3);
                return unit;
            }

            case 7: {
                String it3 = (String) action;
                Intrinsics.checkNotNullParameter(it3, "it");
                // The string is passed unchanged to the session's resolveUrl, and its result is
                // returned as is.
                return ((PlayerSession)(Object) this.target).resolveUrl(it3);
            }

            case 10: {
                AccountEvent ev = (AccountEvent) action;
                Intrinsics.checkNotNullParameter(ev, "event");
                // Mapping uses equals against the four singletons; any other event gives null, and
                // then nothing happens.
                BlockReason reason = (ev.equals(KickedEventA)) ? KICKED : (ev.equals(ExpiredEventA)) ? EXPIRED : (ev.equals(SuspendedEventA)) ? SUSPENDED : ev.equals(UpgradeEventA) ? UPGRADE : null;
                if (reason != null) {
                    KtvPlayerActivity activity = ((KtvPlayerActivity)(Object) this.target);
                    androidx.media3.exoplayer.ExoPlayer player = activity.getPlayer();
                    // Playback is paused before the blocking screen opens and the activity
                    // finishes, so the player does not keep playing while the activity closes.
                    player.setPlayWhenReady(false);
                    BlockingActivity.start(activity, reason);
                    activity.finish();
                }
                return unit;
            }

            case 11: {
                IntRange it4 = (IntRange) action;
                Intrinsics.checkNotNullParameter(it4, "it");
                // Uses the range's inclusive end, e.g. 2..4 on "abcdef" gives "cde"; a range
                // outside the text throws.
                return StringsKt.substring((CharSequence)(Object) this.target, it4);
            }

            case 12: {
                JSONObject candidate = (JSONObject) action;
                Intrinsics.checkNotNullParameter(candidate, "candidate");
                // The sequence is lazy and reads the array as it is iterated: each string is
                // mapped with the candidate only when it is reached, not here.
                return SequencesKt.map(ArraysKt.asSequence((String[])(Object) this.target), new CandidateMapper(candidate, 3));
            }

            case 13: {
                Throwable error = (Throwable) action;
                ((kotlinx.coroutines.sync.Semaphore)(Object) this.target).release();
                return unit;
            }

            case 15: {
                IOException it6 = (IOException) action;
                Intrinsics.checkNotNullParameter(it6, "error");
                // With no listener set, the error is dropped.
                PlaybackListener playerListener = ((HlsPlayer)(Object) this.target).listener;
                if (playerListener != null) {
                    PlaybackListener playerListener2 = playerListener;
                    String message = it6.getMessage();
                    // Falls back to a fixed message when the exception carries none.
                    if (message == null) {
                        message = "Live segment timeout";
                    }
                    playerListener2.onError(message, it6);
                }
                return unit;
            }

            case 16: {
                String it7 = (String) action;
                Intrinsics.checkNotNullParameter(it7, "key");
                String it8 = ((Intent)(Object) this.target).getStringExtra(it7);
                if (it8 != null) {
                    // Surrounding whitespace is removed; a missing, empty or whitespace-only extra
                    // gives null, e.g. " abc " gives "abc" and "   " gives null.
                    String trimmed = StringsKt.trim((CharSequence) it8).toString();
                    if (trimmed != null && !StringsKt.isBlank(trimmed)) {
                        return trimmed;
                    }
                }
                return null;
            }

            default: {
                AccountEvent ev1 = (AccountEvent) action;
                Intrinsics.checkNotNullParameter(ev1, "ev");
                // Each of the four events opens the blocking screen with its reason; unlike case
                // 10, no player is paused and the activity is not finished, and any other event
                // starts nothing.
                if (ev1.equals(KickedEventA)) {
                    BlockingActivity.start(((MainActivity)(Object) this.target), KICKED);
                } else if (ev1.equals(ExpiredEventA)) {
                    BlockingActivity.start(((MainActivity)(Object) this.target), EXPIRED);
                } else if (ev1.equals(SuspendedEventA)) {
                    BlockingActivity.start(((MainActivity)(Object) this.target), SUSPENDED);
                } else if (ev1.equals(UpgradeEventA)) {
                    BlockingActivity.start(((MainActivity)(Object) this.target), UPGRADE);
                } else {
                    ev1.equals(PlaybackEventIdle.INSTANCE);
                }
                return unit;
            }
        }
    }
}
