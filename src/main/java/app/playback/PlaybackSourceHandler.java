/*
 * Handles a resolved Playback for a PlayerActivity, but only if the activity is still alive, still
 * running and still showing the same target. It works out how often the live source should be
 * refreshed and caches episode or detail data for the VOD target. It then builds the ordered list
 * of candidate URLs, resets the edge index and starts playback on the first one, or shows a
 * give-up message when no URL is left.
 */
package app.playback;

import android.os.SystemClock;

import app.content.EpisodeTarget;
import app.content.MovieTarget;
import app.content.Playback;
import app.content.PlaybackTarget;
import com.dralera.client.ui.live.PlayerActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

/**
 * 回调：拿到 Playback 后写入候选 URL 并启动播放。
 */
public final class PlaybackSourceHandler extends Lambda implements Function1 {
    public final PlayerActivity activity;
    public final PlaybackTarget target;
    public final boolean autoPlay;

    public PlaybackSourceHandler(PlayerActivity activity, PlaybackTarget target, boolean autoPlay) {
        super(1);
        this.activity = activity;
        this.target = target;
        this.autoPlay = autoPlay;
    }
    @Override
    public Object invoke(Object p) {
        Intrinsics.checkNotNullParameter((Playback) p, "pb");
        PlayerActivity activity = this.activity;
        // A late result is ignored once the activity is finishing, destroyed or has stopped
        // playback.
        if (!activity.isFinishing() && !activity.isDestroyed() && !activity.playbackStopped) {
            PlaybackTarget tt = activity.target;
            // Reading target before it is set is an error, as with an unset Kotlin lateinit
            // property.
            if (tt == null) {
                Intrinsics.throwUninitializedPropertyAccessException("target");
                throw null;
            }
            PlaybackTarget playbackTarget = this.target;
            // Results for a target the user has since left are dropped, so stale URLs never
            // replace the current stream.
            if (Intrinsics.areEqual(playbackTarget, tt)) {
                Long l = ((Playback) p).refreshAfterSec;
                activity.liveRefreshAfterSec = l;
                activity.playbackSourceLoadedAtMs = SystemClock.elapsedRealtime();
                long msNow = System.currentTimeMillis();
                Long refreshMs = 1000L;
                long nowSec = msNow / refreshMs;
                // Without play authorization the refresh interval is a fixed hour. With it, and
                // for a non-external source that has refreshAfterSec, the interval is the smaller
                // of that value and half the time left before expiry, at least one second.
                // Otherwise there is no periodic refresh.
                if (!((Playback) p).viaPlayAuthorization) {
                    refreshMs = 3600000L;
                } else if (!((Playback) p).isExternal && l != null) {
                    // The upper bound keeps the times-1000 conversion from overflowing a long. For
                    // example, refreshAfterSec 300 with 400 s left before expiry gives min(300000,
                    // 200000) = 200000 ms, and an already expired source floors to 1000 ms.
                    long liveMs = RangesKt.coerceIn(l.longValue(), 1L, 9223372036854775L) * 1000L;
                    Number expiresAt = ((Playback) p).expiresAtSec;
                    Long expMs = null;
                    if (expiresAt != null) {
                        long expSec = expiresAt.longValue();
                        long remainingSec = expSec <= nowSec ? 0L : expSec - nowSec;
                        long remaining = RangesKt.coerceAtMost(remainingSec, 9223372036854775L);
                        expMs = RangesKt.coerceAtLeast((remaining * 1000L) / 2, 1000L);
                    }
                    refreshMs = Math.min(liveMs, expMs != null ? expMs.longValue() : liveMs);
                } else {
                    refreshMs = null;
                }
                activity.liveRefreshIntervalMs = refreshMs;
                PlaybackTarget playbackTarget2 = this.target;
                // Episode lists are cached by vodId and also used to settle the displayed episode
                // title.
                if (playbackTarget2 instanceof EpisodeTarget && ((Playback) p).episodes != null) {
                    activity.vodEpisodeItemsCache.put(((EpisodeTarget) playbackTarget2).vodId, ((Playback) p).episodes);
                    List li = ((Playback) p).episodes;
                    String st = ((EpisodeTarget) this.target).title;
                    activity.applyResolvedEpisodeTitle(li, st);
                }
                if ((PlaybackTarget) this.target instanceof MovieTarget && ((Playback) p).vodDetail != null) {
                    activity.vodDetailItemsCache.put(((MovieTarget) target).vodId, ((Playback) p).vodDetail);
                }
                String str = ((Playback) p).primaryUrl;
                // When the primary URL is blank it becomes null in candidates;
                // PlaybackAddressSources still receives the raw value.
                String firstUrl = !StringsKt.isBlank((String) str) ? str : null;
                String backupUrl = ((Playback) p).backupUrl;
                // Primary comes first and backup second; filterNotNull removes a blank primary or
                // a null backup, so the list holds zero to two URLs.
                activity.candidates = ArraysKt.filterNotNull(new String[]{firstUrl, backupUrl});
                PlaybackAddressSources playbackAddressSources = new PlaybackAddressSources(str, backupUrl);
                activity.playbackAddressSources = playbackAddressSources;
                // Health order can change which URL is first, and edgeIdx is reset so playback
                // starts at the head of the new order.
                activity.candidates = activity.reorderCandidatesByHealth(activity.candidates);
                activity.edgeIdx = 0;
                long instId = activity.instanceId;
                activity.candidates.size();
                if (!activity.candidates.isEmpty()) {
                    activity.startPlayback((String) activity.candidates.get(activity.edgeIdx), this.autoPlay);
                } else {
                    // An empty list, with no usable primary or backup, ends in a give-up with
                    // EMPTY_SOURCE rather than a playback attempt.
                    activity.showPlaybackGiveUp("内容暂不可播放", ResolveFailureKind.EMPTY_SOURCE);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
