package app.playback;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import app.player.binding.PlayerScreenBinding;
import com.dralera.client.ui.ktv.KtvPlayback;
import com.dralera.client.ui.ktv.PickIndices;
import com.dralera.client.ui.ktv.PlayTrackSuspend;
import com.dralera.client.ui.ktv.TrackGroupRef;
import com.dralera.client.ui.ktv.TrackInfo;
import com.dralera.client.ui.ktv.TrackMatcher;
import com.dralera.client.ui.ktv.ValueMapper;
import com.dralera.client.ui.live.PlayerActivity;
import app.content.PlaybackTarget;
import app.api.model.AppContainer;
import model.KtvAudioPreference;
import app.player.HlsPlayer;
import app.playback.telemetry.PlaybackListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;
import kotlinx.coroutines.BuildersKt;
import java.util.concurrent.CancellationException;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Job;
import kotlin.ranges.RangesKt;

/**
 * Routes one player's callbacks to one owner, chosen by kind. Each handled callback casts owner to
 * the type that kind names, so kind and owner must be passed as a matching pair, or the first
 * handled callback throws ClassCastException. Callbacks whose body only reads kind do nothing for
 * any kind.
 */
public final class PlaybackEventListener implements n0.O_2 {

    // 0: owner is a PlayerActivity, 1: a KtvPlayback, otherwise an HlsPlayer.
    public final int kind;

    public final Object owner;

    /**
     * kind is fixed for the object's lifetime. owner is not checked here; it is only cast when a
     * callback arrives.
     */
    public PlaybackEventListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    private final void liveLoadingChanged(boolean enabled) {
    }

    private final void ktvLoadingChanged(boolean enabled) {
    }

    private final void liveSurfaceSizeChanged(int width, int height) {
    }

    private final void ktvSurfaceSizeChanged(int width, int height) {
    }

    private final void hlsSurfaceSizeChanged(int width, int height) {
    }

    private final void liveTimelineChanged(n0.W_2 timeline, int reason) {
    }

    private final void ktvTimelineChanged(n0.W_2 timeline, int reason) {
    }

    private final void hlsLoadingChanged(boolean enabled) {
    }

    private final void hlsTimelineChanged(n0.W_2 timeline, int reason) {
    }

    private final void liveShuffleChanged(boolean enabled) {
    }

    private final void liveSelectionParametersChanged(n0.b0_2 parameters) {
    }

    private final void ktvSelectionParametersChanged(n0.b0_2 parameters) {
    }

    private final void hlsSelectionParametersChanged(n0.b0_2 parameters) {
    }

    private final void liveMediaItemTransition(n0.C_2 mediaItem, int reason) {
    }

    private final void liveTracksChanged(n0.d0_2 tracks) {
    }

    private final void liveVideoSizeChanged(n0.g0_2 videoSize) {
    }

    private final void ktvVideoSizeChanged(n0.g0_2 videoSize) {
    }

    private final void hlsVideoSizeChanged(n0.g0_2 videoSize) {
    }

    private final void liveVolumeChanged(float volume) {
    }

    private final void ktvVolumeChanged(float volume) {
    }

    private final void hlsVolumeChanged(float volume) {
    }

    private final void ktvMediaItemTransition(n0.C_2 mediaItem, int reason) {
    }

    private final void hlsMediaItemTransition(n0.C_2 mediaItem, int reason) {
    }

    private final void liveAttributesChanged(n0.F_2 attributes) {
    }

    private final void ktvAttributesChanged(n0.F_2 attributes) {
    }

    private final void hlsAttributesChanged(n0.F_2 attributes) {
    }

    private final void liveParametersChanged(n0.H_2 parameters) {
    }

    private final void ktvParametersChanged(n0.H_2 parameters) {
    }

    private final void hlsParametersChanged(n0.H_2 parameters) {
    }

    private final void liveDeviceVolumeChanged(int volume, boolean muted) {
    }

    private final void liveMediaMetadataChanged(n0.L_2 metadata) {
    }

    private final void livePlaylistMetadataChanged(n0.M metadata) {
    }

    private final void ktvMediaMetadataChanged(n0.L_2 metadata) {
    }

    private final void hlsMediaMetadataChanged(n0.L_2 metadata) {
    }

    private final void ktvPlaylistMetadataChanged(n0.M metadata) {
    }

    private final void liveRepeatModeChanged(int value) {
    }

    private final void ktvRepeatModeChanged(int value) {
    }

    private final void hlsRepeatModeChanged(int value) {
    }

    private final void hlsPlaylistMetadataChanged(n0.M metadata) {
    }

    private final void liveErrorChanged(n0.K_2 error) {
    }

    private final void liveCues(List cues) {
    }

    private final void ktvErrorChanged(n0.K_2 error) {
    }

    private final void liveCueGroup(p0.c_2 cueGroup) {
    }

    private final void hlsErrorChanged(n0.K_2 error) {
    }

    private final void ktvCues(List cues) {
    }

    private final void livePlayerError(n0.K_2 error) {
    }

    private final void ktvCueGroup(p0.c_2 cueGroup) {
    }

    private final void ktvDeviceVolumeChanged(int volume, boolean muted) {
    }

    private final void hlsDeviceVolumeChanged(int volume, boolean muted) {
    }

    private final void hlsPlayWhenReadyChanged(int reason, boolean playWhenReady) {
    }

    private final void hlsCues(List cues) {
    }

    private final void livePositionDiscontinuity(int reason, n0.P_2 oldPosition, n0.P_2 newPosition) {
    }

    private final void ktvPositionDiscontinuity(int reason, n0.P_2 oldPosition, n0.P_2 newPosition) {
    }

    private final void hlsPositionDiscontinuity(int reason, n0.P_2 oldPosition, n0.P_2 newPosition) {
    }

    private final void hlsCueGroup(p0.c_2 cueGroup) {
    }

    private final void liveFirstFrameRendered() {
    }

    private final void liveCommandsChanged(n0.N_2 commands) {
    }

    private final void liveSuppressionChanged(int value) {
    }

    private final void ktvSuppressionChanged(int value) {
    }

    private final void hlsSuppressionChanged(int value) {
    }

    private final void ktvShuffleChanged(boolean enabled) {
    }

    private final void hlsShuffleChanged(boolean enabled) {
    }

    private final void ktvCommandsChanged(n0.N_2 commands) {
    }

    private final void liveSkipSilenceChanged(boolean enabled) {
    }

    private final void hlsCommandsChanged(n0.N_2 commands) {
    }

    private final void ktvSkipSilenceChanged(boolean enabled) {
    }

    private final void hlsSkipSilenceChanged(boolean enabled) {
    }

    private final void hlsPlayingChanged(boolean enabled) {
    }

    @Override
    public final void A(boolean enabled) {
        int kind = this.kind;
    }

    /**
     * Kind 0 does nothing. Kind 1 reports the time from playRequestedAt to now, and only while
     * playRequestedAt is positive; e.g. requested at 10000 ms and called at 10750 ms, it reports
     * 750. Kind 1 has no once-only guard, so every call reports again.
     */
    @Override
    public final void C() {
        switch (this.kind) {
            case 0:
                break;
            case 1: {
                KtvPlayback ktvPlayback = (KtvPlayback) this.owner;
                if (ktvPlayback.playRequestedAt > 0L) {
                    ktvPlayback.firstFrameReporter.report(SystemClock.elapsedRealtime() - ktvPlayback.playRequestedAt);
                }
                break;
            }
            default: {
                HlsPlayer hlsPlayer = (HlsPlayer) this.owner;
                // For HLS, firstFrameReported is set before reporting, so startupReporter and
                // onFirstFrame fire at most once per HlsPlayer while the flag stays set.
                if (!hlsPlayer.firstFrameReported) {
                    hlsPlayer.firstFrameReported = true;
                    long startupMs = HlsPlayer.startupDurationMs(hlsPlayer);
                    hlsPlayer.startupReporter.report(startupMs);
                    String url = hlsPlayer.url;
                    PlaybackListener listener = hlsPlayer.listener;
                    if (listener != null) {
                        listener.onFirstFrame();
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void D(boolean enabled) {
        int kind = this.kind;
    }

    /**
     * Kind 1 retries a failed song only once. retryOnError is cleared before the stream is marked
     * failed and the reload starts, so a second failure shows the error message instead of
     * reloading again.
     */
    @Override
    public final void E(n0.K_2 error) {
        switch (this.kind) {
            case 0:
                break;
            case 1: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "error");
                Log.w("KtvPlayback", "KTV playback failed code=" + error.b, error);
                KtvPlayback ktvPlayback = (KtvPlayback) this.owner;
                ktvPlayback.player.Y();
                Long songId = ktvPlayback.currentSongId;
                // A retry needs both the flag and a current song id. With a null id the error
                // message is shown even if a retry is still allowed.
                if (ktvPlayback.retryOnError && songId != null) {
                    ktvPlayback.retryOnError = false;
                    long longValue = songId;
                    String streamUrl = ktvPlayback.streamUrl;
                    ktvPlayback.repository.markStreamFailed(longValue, streamUrl);
                    KtvPlayback.reload(ktvPlayback, false);
                    break;
                }
                // Reached only when no retry is taken. The message comes from a string resource,
                // and render() shows it.
                ktvPlayback.errorMessage = ktvPlayback.app.getString(2131951997);
                ktvPlayback.render();
                break;
            }
            default: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "error");
                PlaybackListener listener = ((HlsPlayer) this.owner).listener;
                if (listener != null) {
                    // A null exception message is replaced with "Playback failed", so onError
                    // always gets non-null text.
                    String message = error.getMessage();
                    listener.onError(message == null ? "Playback failed" : message, error);
                }
                return;
            }
        }
    }

    @Override
    public final void F(List cues) {
        int kind = this.kind;
    }

    @Override
    public final void I(n0.W_2 timeline, int reason) {
        int kind = this.kind;
    }

    @Override
    public final void J(int volume, boolean muted) {
        int kind = this.kind;
    }

    @Override
    public final void L(int reason, n0.P_2 oldPosition, n0.P_2 newPosition) {
        int kind = this.kind;
    }

    /**
     * Kind 0 refreshes the VOD playback buttons only while the VOD controls are visible (0 is
     * View.VISIBLE). updatePausedPlaybackUi runs first for every target type. Kind 1 re-renders,
     * and other kinds ignore the change.
     */
    @Override
    public final void M(int reason, boolean playWhenReady) {
        switch (this.kind) {
            case 0: {
                PlayerActivity playerActivity = (PlayerActivity) this.owner;
                playerActivity.updatePausedPlaybackUi();
                if (playerActivity.isVodTarget()) {
                    PlayerScreenBinding binding = playerActivity.binding;
                    if (binding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    View view = binding.vodControls;
                    if (view != null && view.getVisibility() == 0) {
                        playerActivity.refreshVodPlaybackButtons();
                    }
                }
                return;
            }
            case 1:
                ((KtvPlayback) this.owner).render();
                return;
            default:
                return;
        }
    }

    @Override
    public final void N(float volume) {
        int kind = this.kind;
    }

    @Override
    public final void O(n0.F_2 attributes) {
        int kind = this.kind;
    }

    /**
     * For kind 0, only a true isPlaying resets state. updatePausedPlaybackUi runs for both values
     * and runs last, after any retry state has been reset.
     */
    @Override
    public final void P(boolean isPlaying) {
        switch (this.kind) {
            case 0: {
                PlayerActivity playerActivity = (PlayerActivity) this.owner;
                if (isPlaying) {
                    playerActivity.scheduleVodTitleAutoHide(false);
                }
                if (isPlaying) {
                    playerActivity.dismissPlaybackFeedbackPrompt();
                }
                // Playback ending a retry cycle resets the pending recovery, policy, retry
                // counter, retry job and retry button, but only when the policy was not already
                // idle.
                if (isPlaying && !playerActivity.playbackRetryPolicy.isIdle()) {
                    if (playerActivity.playbackRetryPolicy.isRecovering()) {
                        PlaybackTarget target = playerActivity.target;
                        if (target == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("target");
                            throw null;
                        }
                        RetryReason lastReason = playerActivity.playbackRetryPolicy.lastReason;
                        Objects.toString(target);
                        Objects.toString(lastReason);
                    }
                    playerActivity.livePlaybackRecovery.pendingRecovery = null;
                    playerActivity.playbackRetryPolicy.reset();
                    playerActivity.retries = 0;
                    Job retryJob = playerActivity.playbackRetryJob;
                    if (retryJob != null) {
                        retryJob.cancel((CancellationException) null);
                    }
                    playerActivity.playbackRetryJob = null;
                    View view = playerActivity.playbackRetryButton;
                    if (view != null) {
                        view.setVisibility(8);
                    }
                    playerActivity.schedulePipTicketRefreshIfNeeded();
                }
                playerActivity.updatePausedPlaybackUi();
                return;
            }
            case 1: {
                KtvPlayback ktvPlayback = (KtvPlayback) this.owner;
                Context app = ktvPlayback.app;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(app, "access$getApp$p(...)");
                // Every isPlaying change, true or false, is published to the shared ktvState
                // before the song-start check.
                AppContainer.get(app).ktvState.setPlaying(isPlaying);
                if (isPlaying) {
                    Long songId = ktvPlayback.currentSongId;
                    if (songId != null) {
                        long longValue = songId;
                        // Negative song ids never trigger the start task.
                        if (longValue >= 0L) {
                            Long lastStarted = ktvPlayback.lastStartedSongId;
                            // lastStartedSongId is set before the task is launched, so pausing and
                            // resuming the same song does not launch it again. Only a different id
                            // does.
                            if (lastStarted == null || lastStarted.longValue() != longValue) {
                                ktvPlayback.lastStartedSongId = songId;
                                PlayTrackSuspend block = new PlayTrackSuspend(ktvPlayback, longValue, null);
                                BuildersKt.launch(ktvPlayback.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
                            }
                        }
                    }
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void Q(n0.L_2 metadata) {
        int kind = this.kind;
    }

    @Override
    public final void R(n0.M metadata) {
        int kind = this.kind;
    }

    @Override
    public final void a(int value) {
        int kind = this.kind;
    }

    @Override
    public final void b(n0.C_2 mediaItem, int reason) {
        int kind = this.kind;
    }

    /**
     * Kind 0 does the same as in M(). Kind 1 acts only on state 4, calling onPlaybackEnded. Other
     * kinds map state 2 to onBuffering(true), state 3 to onBuffering(false) then onReady, and
     * state 4 to onEnded. All other states are ignored.
     */
    @Override
    public final void d(int state) {
        switch (this.kind) {
            case 0: {
                PlayerActivity playerActivity = (PlayerActivity) this.owner;
                playerActivity.updatePausedPlaybackUi();
                if (playerActivity.isVodTarget()) {
                    PlayerScreenBinding binding = playerActivity.binding;
                    if (binding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    View view = binding.vodControls;
                    if (view != null && view.getVisibility() == 0) {
                        playerActivity.refreshVodPlaybackButtons();
                    }
                }
                return;
            }
            case 1:
                if (state == 4) {
                    ((KtvPlayback) this.owner).onPlaybackEnded();
                }
                return;
            default: {
                HlsPlayer hlsPlayer = (HlsPlayer) this.owner;
                if (state != 2) {
                    if (state != 3) {
                        if (state == 4) {
                            PlaybackListener listener = hlsPlayer.listener;
                            if (listener != null) {
                                listener.onEnded();
                            }
                        }
                    } else {
                        PlaybackListener listener = hlsPlayer.listener;
                        if (listener != null) {
                            listener.onBuffering(false);
                        }
                        PlaybackListener listener2 = hlsPlayer.listener;
                        if (listener2 != null) {
                            listener2.onReady();
                        }
                    }
                } else {
                    PlaybackListener listener = hlsPlayer.listener;
                    if (listener != null) {
                        listener.onBuffering(true);
                    }
                }
                return;
            }
        }
    }

    /**
     * Kind 1 rebuilds the KTV audio track list and picks two tracks. Other non-zero kinds apply
     * pending track-type selections for HLS. Kind 0 ignores the change.
     */
    @Override
    public final void f(n0.d0_2 tracks) {
        Object owner = this.owner;
        switch (this.kind) {
            case 0:
                break;
            case 1: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tracks, "tracks");
                KtvPlayback ktvPlayback = (KtvPlayback) owner;
                ktvPlayback.getClass();
                Iterable groups = tracks.a;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(groups, "getGroups(...)");
                // Audio groups only (track type 1).
                ArrayList<n0.c0_2> audioGroups = new ArrayList<>();
                for (Object element : groups) {
                    n0.c0_2 group = (n0.c0_2) element;
                    if (group.b.c == 1) {
                        audioGroups.add(group);
                    }
                }
                // Flattens every audio group into (group, index) refs in group order, so a
                // position in audioTracks matches the same position in trackInfos and in the
                // picked indices; e.g. groups of 2 and 3 tracks give positions 0-1 and 2-4.
                ArrayList<TrackGroupRef> audioTracks = new ArrayList<>();
                for (n0.c0_2 group : audioGroups) {
                    c4.a_2 range = RangesKt.until(0, group.a);
                    int capacity = K3.o_2.n(range);
                    ArrayList<TrackGroupRef> groupTracks = new ArrayList<>(capacity);
                    c4.b_2 indices = range.iterator();
                    while (indices.n) {
                        int index = indices.a();
                        groupTracks.add(new TrackGroupRef(group, index));
                    }
                    K3.s_2.p(audioTracks, groupTracks);
                }
                ktvPlayback.audioTracks = audioTracks;
                int count = K3.o_2.n(audioTracks);
                ArrayList<TrackInfo> trackInfos = new ArrayList<>(count);
                for (TrackGroupRef ref : audioTracks) {
                    n0.c0_2 group = ref.group;
                    int index = ref.index;
                    n0.r format = group.a(index);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format, "getTrackFormat(...)");
                    boolean supported = ref.group.e(index);
                    String label = format.b;
                    String language = format.d;
                    trackInfos.add(new TrackInfo(label, language, supported));
                }
                // candidates keep each supported track's position in the full list, not its rank
                // among supported tracks; e.g. with track 0 unsupported, the first candidate has
                // position 1.
                List primaryHints = TrackMatcher.PRIMARY_HINTS;
                ArrayList<K3.x_2> candidates = new ArrayList<>();
                Iterator iterator = trackInfos.iterator();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iterator, "iterator");
                int position = 0;
                while (iterator.hasNext()) {
                    int next = position + 1;
                    if (position < 0) {
                        K3.n_2.m();
                        throw null;
                    }
                    Object element = iterator.next();
                    K3.x_2 indexed = new K3.x_2(position, element);
                    if (((TrackInfo) element).supported) {
                        candidates.add(indexed);
                    }
                    position = next;
                }
                PickIndices pick = null;
                // With fewer than two supported tracks, no pick is made and trackPick becomes
                // null.
                if (candidates.size() >= 2) {
                    K3.x_2 primary = null;
                    // Primary is the first candidate matching PRIMARY_HINTS. Secondary is the
                    // first other candidate matching SECONDARY_HINTS, or else the first other
                    // candidate not matching PRIMARY_HINTS.
                    for (K3.x_2 candidate : candidates) {
                        if (TrackMatcher.matches((TrackInfo) candidate.b, TrackMatcher.PRIMARY_HINTS)) {
                            primary = candidate;
                            break;
                        }
                    }
                    pickBlock: {
                        if (primary != null) {
                            int primaryIndex = primary.a;
                            ArrayList<K3.x_2> others = new ArrayList<>();
                            for (K3.x_2 candidate : candidates) {
                                if (candidate.a != primaryIndex) {
                                    others.add(candidate);
                                }
                            }
                            K3.x_2 secondary = null;
                            for (K3.x_2 candidate : others) {
                                if (TrackMatcher.matches((TrackInfo) candidate.b, TrackMatcher.SECONDARY_HINTS)) {
                                    secondary = candidate;
                                    break;
                                }
                            }
                            if (secondary == null) {
                                for (K3.x_2 candidate : others) {
                                    if (!TrackMatcher.matches((TrackInfo) candidate.b, TrackMatcher.PRIMARY_HINTS)) {
                                        secondary = candidate;
                                        break;
                                    }
                                }
                            }
                            if (secondary != null) {
                                int secondaryIndex = secondary.a;
                                // The order is (secondary, primary), unlike the fallback, which
                                // keeps list order.
                                pick = new PickIndices(secondaryIndex, primaryIndex);
                                break pickBlock;
                            }
                        }
                        // This fallback is used when nothing matches PRIMARY_HINTS, or when no
                        // other candidate matches SECONDARY_HINTS and all others match
                        // PRIMARY_HINTS. It takes the first two supported tracks; e.g. positions 1
                        // and 3 give (1, 3).
                        int first = candidates.get(0).a;
                        int second = candidates.get(1).a;
                        pick = new PickIndices(first, second);
                    }
                }
                // trackPick is replaced on every tracks change, including back to null. Both it
                // and audioTracks are stored before applyTrackSelection and render run.
                ktvPlayback.trackPick = pick;
                trackInfos.size();
                PickIndices trackPick = ktvPlayback.trackPick;
                KtvAudioPreference audioPreference = ktvPlayback.audioPreference;
                K3.l_2.F(audioTracks, null, null, null, ValueMapper.TRACK_LABEL, 31);
                Objects.toString(trackPick);
                Objects.toString(audioPreference);
                ktvPlayback.applyTrackSelection();
                ktvPlayback.render();
                break;
            }
            // For HLS, each still-pending track type gets the first track passing e() in the first
            // group of that type that has such a track. Types with no such group stay in
            // pendingTrackTypes for a later call.
            default: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tracks, "tracks");
                HlsPlayer hlsPlayer = (HlsPlayer) owner;
                G0.k_2 parameters = hlsPlayer.player.G();
                parameters.getClass();
                G0.j_2 builder = new G0.j_2(parameters);
                Set pendingTypes = hlsPlayer.pendingTrackTypes;
                // The loop removes entries from pendingTypes, so iteration runs over
                // CollectionsKt.toList(pendingTypes), not over the set itself.
                Iterator iterator = CollectionsKt.toList(pendingTypes).iterator();
                int changed = 0;
                typeLoop:
                while (iterator.hasNext()) {
                    int trackType = ((Number) iterator.next()).intValue();
                    Iterable groups = tracks.a;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(groups, "getGroups(...)");
                    Iterator groupIterator = groups.iterator();
                    Object match;
                    // First group of this type that has at least one track passing e().
                    groupLoop:
                    while (true) {
                        if (!groupIterator.hasNext()) {
                            match = null;
                            break;
                        }
                        match = groupIterator.next();
                        n0.c0_2 candidate = (n0.c0_2) match;
                        if (candidate.b.c != trackType) {
                            continue;
                        }
                        c4.a_2 range = RangesKt.until(0, candidate.a);
                        if (range instanceof Collection && ((Collection) range).isEmpty()) {
                            continue;
                        }
                        c4.b_2 candidateIndices = range.iterator();
                        do {
                            if (!candidateIndices.n) {
                                continue groupLoop;
                            }
                        } while (!candidate.e(candidateIndices.a()));
                        break;
                    }
                    n0.c0_2 group = (n0.c0_2) match;
                    if (group != null) {
                        c4.b_2 indices = RangesKt.until(0, group.a).iterator();
                        while (indices.n) {
                            int index = indices.a();
                            if (group.e(index)) {
                                // A type leaves the pending set only once a track has been chosen
                                // for it.
                                pendingTypes.remove(trackType);
                                builder.d(trackType, false);
                                builder.c(new n0.Y_2(group.b, index));
                                changed = 1;
                                continue typeLoop;
                            }
                        }
                        throw new NoSuchElementException("Collection contains no element matching the predicate.");
                    }
                }
                // New parameters are built and passed to V() only if at least one type was
                // resolved. Otherwise the player's parameters are left untouched.
                if (changed != 0) {
                    G0.k_2 updated = new G0.k_2(builder);
                    hlsPlayer.player.V(updated);
                }
                return;
            }
        }
    }

    @Override
    public final void g(n0.K_2 error) {
        int kind = this.kind;
    }

    @Override
    public final void m(boolean enabled) {
        int kind = this.kind;
    }

    @Override
    public final void n(p0.c_2 cueGroup) {
        int kind = this.kind;
    }

    @Override
    public final void p(int width, int height) {
        int kind = this.kind;
    }

    @Override
    public final void q(int value) {
        int kind = this.kind;
    }

    @Override
    public final void t(n0.N_2 commands) {
        int kind = this.kind;
    }

    @Override
    public final void u(n0.g0_2 videoSize) {
        int kind = this.kind;
    }

    @Override
    public final void v(n0.b0_2 parameters) {
        int kind = this.kind;
    }

    @Override
    public final void w(n0.H_2 parameters) {
        int kind = this.kind;
    }
}
