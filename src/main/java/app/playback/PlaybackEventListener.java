/*
 * Routes Media3 player events to one of three owners chosen by kind: a PlayerActivity, a
 * KtvPlayback or an HlsPlayer. Each active callback switches on kind and casts owner, so the two
 * must be given as a matching pair. For the activity it refreshes pause and VOD controls and
 * clears retry state once playback runs. For KTV it times the first frame, retries a failed stream
 * once, advances on end and picks two audio tracks. For HLS it reports the first frame, errors and
 * player states, and applies pending track-type overrides. The remaining overrides only read kind.
 */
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
import model.VocalChannel;
import app.player.HlsPlayer;
import app.playback.telemetry.PlaybackListener;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import kotlin.collections.IndexedValue;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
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
 * Each instance serves exactly one owner, so the activity, the KTV playback and the HLS player
 * each need their own listener with the matching kind.
 */
public final class PlaybackEventListener implements Player.Listener {

    // 0: owner is a PlayerActivity, 1: a KtvPlayback, otherwise an HlsPlayer.
    public final int kind;

    /**
     * Cast in each active callback to the type that kind selects. A mismatched pair fails with
     * ClassCastException the first time such a callback runs.
     */
    public final Object owner;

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

    private final void liveTimelineChanged(Timeline timeline, int reason) {
    }

    private final void ktvTimelineChanged(Timeline timeline, int reason) {
    }

    private final void hlsLoadingChanged(boolean enabled) {
    }

    private final void hlsTimelineChanged(Timeline timeline, int reason) {
    }

    private final void liveShuffleChanged(boolean enabled) {
    }

    private final void liveSelectionParametersChanged(TrackSelectionParameters parameters) {
    }

    private final void ktvSelectionParametersChanged(TrackSelectionParameters parameters) {
    }

    private final void hlsSelectionParametersChanged(TrackSelectionParameters parameters) {
    }

    private final void liveMediaItemTransition(MediaItem mediaItem, int reason) {
    }

    private final void liveTracksChanged(Tracks tracks) {
    }

    private final void liveVideoSizeChanged(VideoSize videoSize) {
    }

    private final void ktvVideoSizeChanged(VideoSize videoSize) {
    }

    private final void hlsVideoSizeChanged(VideoSize videoSize) {
    }

    private final void liveVolumeChanged(float volume) {
    }

    private final void ktvVolumeChanged(float volume) {
    }

    private final void hlsVolumeChanged(float volume) {
    }

    private final void ktvMediaItemTransition(MediaItem mediaItem, int reason) {
    }

    private final void hlsMediaItemTransition(MediaItem mediaItem, int reason) {
    }

    private final void liveAttributesChanged(MediaMetadata attributes) {
    }

    private final void ktvAttributesChanged(MediaMetadata attributes) {
    }

    private final void hlsAttributesChanged(MediaMetadata attributes) {
    }

    private final void liveParametersChanged(AudioAttributes parameters) {
    }

    private final void ktvParametersChanged(AudioAttributes parameters) {
    }

    private final void hlsParametersChanged(AudioAttributes parameters) {
    }

    private final void liveDeviceVolumeChanged(int volume, boolean muted) {
    }

    private final void liveMediaMetadataChanged(PlaybackParameters metadata) {
    }

    private final void livePlaylistMetadataChanged(Metadata metadata) {
    }

    private final void ktvMediaMetadataChanged(PlaybackParameters metadata) {
    }

    private final void hlsMediaMetadataChanged(PlaybackParameters metadata) {
    }

    private final void ktvPlaylistMetadataChanged(Metadata metadata) {
    }

    private final void liveRepeatModeChanged(int value) {
    }

    private final void ktvRepeatModeChanged(int value) {
    }

    private final void hlsRepeatModeChanged(int value) {
    }

    private final void hlsPlaylistMetadataChanged(Metadata metadata) {
    }

    private final void liveErrorChanged(PlaybackException error) {
    }

    private final void liveCues(List cues) {
    }

    private final void ktvErrorChanged(PlaybackException error) {
    }

    private final void liveCueGroup(CueGroup cueGroup) {
    }

    private final void hlsErrorChanged(PlaybackException error) {
    }

    private final void ktvCues(List cues) {
    }

    private final void livePlayerError(PlaybackException error) {
    }

    private final void ktvCueGroup(CueGroup cueGroup) {
    }

    private final void ktvDeviceVolumeChanged(int volume, boolean muted) {
    }

    private final void hlsDeviceVolumeChanged(int volume, boolean muted) {
    }

    private final void hlsPlayWhenReadyChanged(int reason, boolean playWhenReady) {
    }

    private final void hlsCues(List cues) {
    }

    private final void livePositionDiscontinuity(int reason, Player.PositionInfo oldPosition, Player.PositionInfo newPosition) {
    }

    private final void ktvPositionDiscontinuity(int reason, Player.PositionInfo oldPosition, Player.PositionInfo newPosition) {
    }

    private final void hlsPositionDiscontinuity(int reason, Player.PositionInfo oldPosition, Player.PositionInfo newPosition) {
    }

    private final void hlsCueGroup(CueGroup cueGroup) {
    }

    private final void liveFirstFrameRendered() {
    }

    private final void liveCommandsChanged(Player.Commands commands) {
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

    private final void ktvCommandsChanged(Player.Commands commands) {
    }

    private final void liveSkipSilenceChanged(boolean enabled) {
    }

    private final void hlsCommandsChanged(Player.Commands commands) {
    }

    private final void ktvSkipSilenceChanged(boolean enabled) {
    }

    private final void hlsSkipSilenceChanged(boolean enabled) {
    }

    private final void hlsPlayingChanged(boolean enabled) {
    }

    /**
     * Only reads kind and does nothing for any owner. Every other override whose body is just this
     * read behaves the same way, so adding behaviour means switching on kind here.
     */
    @Override
    public final void onShuffleModeEnabledChanged(boolean enabled) {
        int kind = this.kind;
    }

    @Override
    public final void onRenderedFirstFrame() {
        // Kind 0 takes no action on the first frame; only the KTV and HLS owners record startup
        // timing.
        switch (this.kind) {
            case 0:
                break;
            case 1: {
                KtvPlayback ktvPlayback = (KtvPlayback) this.owner;
                // A lastTickTime of zero or less means no start time was taken, so nothing is
                // recorded. Otherwise the delta uses elapsedRealtime, so lastTickTime must come
                // from that same clock. For example, a tick at 10_000 and a frame at 10_450
                // records 450 ms.
                if (ktvPlayback.lastTickTime > 0L) {
                    ktvPlayback.playerController.recordFirstFrame(SystemClock.elapsedRealtime() - ktvPlayback.lastTickTime);
                }
                break;
            }
            default: {
                HlsPlayer hlsPlayer = (HlsPlayer) this.owner;
                // For HLS, the flag (stopped) is set before reporting, so recordFirstFrame and
                // onFirstFrame fire at most once per load (loadMedia clears it).
                if (!hlsPlayer.stopped) {
                    hlsPlayer.stopped = true;
                    // The startup duration comes from HlsPlayer.getPlayTimeMs and reaches the
                    // session controller before the optional listener hears about the frame.
                    long startupMs = HlsPlayer.getPlayTimeMs(hlsPlayer);
                    hlsPlayer.sessionController.recordFirstFrame(startupMs);
                    String url = hlsPlayer.currentUrl;
                    PlaybackListener listener = hlsPlayer.listener;
                    // The listener is optional; without one, only the session controller learns of
                    // the first frame.
                    if (listener != null) {
                        listener.onFirstFrame();
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void onIsLoadingChanged(boolean enabled) {
        int kind = this.kind;
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        // Kind 0 ignores errors in this callback.
        switch (this.kind) {
            case 0:
                break;
            case 1: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "error");
                Log.w("KtvPlayback", "KTV playback failed code=" + error.errorCode, error);
                KtvPlayback ktvPlayback = (KtvPlayback) this.owner;
                // The player is stopped first, so the failed item is halted before either a retry
                // or the error message is prepared.
                ktvPlayback.player.stop();
                Long songId = ktvPlayback.currentTrackId;
                // A retry happens only when the flag is set and a song is loaded. The flag is
                // cleared before restarting, so a failure of the retry itself falls through to the
                // error message instead of looping.
                if (ktvPlayback.retryOnError && songId != null) {
                    ktvPlayback.retryOnError = false;
                    long longValue = songId;
                    String streamUrl = ktvPlayback.pendingUrl;
                    // The pending url is reported as failed for this song id before playFromStart
                    // restarts it, so the repository learns which stream broke.
                    ktvPlayback.repository.markStreamFailed(longValue, streamUrl);
                    KtvPlayback.playFromStart(ktvPlayback, false);
                    break;
                }
                // With no retry left, the message is loaded from a string resource and
                // notifyListeners publishes it. The player stays stopped.
                ktvPlayback.errorMessage = ktvPlayback.context.getString(2131951997);
                ktvPlayback.notifyListeners();
                break;
            }
            default: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "error");
                PlaybackListener listener = ((HlsPlayer) this.owner).listener;
                if (listener != null) {
                    String message = error.getMessage();
                    // A null exception message is replaced with a fixed text, so onError always
                    // receives a non-null string.
                    listener.onError(message == null ? "Playback failed" : message, error);
                }
                return;
            }
        }
    }

    @Override
    public final void onCues(List cues) {
        int kind = this.kind;
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int reason) {
        int kind = this.kind;
    }

    @Override
    public final void onDeviceVolumeChanged(int volume, boolean muted) {
        int kind = this.kind;
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        int kind = this.kind;
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        switch (this.kind) {
            case 0: {
                PlayerActivity playerActivity = (PlayerActivity) this.owner;
                // The paused-state UI is refreshed on every play-when-ready change, whatever the
                // target type.
                playerActivity.updatePausedPlaybackUi();
                if (playerActivity.isVodTarget()) {
                    PlayerScreenBinding binding = playerActivity.binding;
                    // An unset binding throws UninitializedPropertyAccessException rather than
                    // skipping the VOD refresh.
                    if (binding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    View view = binding.vodControls;
                    // VOD buttons are rebuilt only when the controls exist and are VISIBLE (0), so
                    // hidden or absent controls are left alone.
                    if (view != null && view.getVisibility() == 0) {
                        playerActivity.refreshVodPlaybackButtons();
                    }
                }
                return;
            }
            case 1:
                ((KtvPlayback) this.owner).notifyListeners();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onVolumeChanged(float volume) {
        int kind = this.kind;
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata attributes) {
        int kind = this.kind;
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        switch (this.kind) {
            case 0: {
                PlayerActivity playerActivity = (PlayerActivity) this.owner;
                if (isPlaying) {
                    playerActivity.scheduleVodTitleAutoHide(false);
                }
                if (isPlaying) {
                    playerActivity.dismissPlaybackFeedbackPrompt();
                }
                // Recovery cleanup runs only when playback really starts while the retry policy is
                // not idle. Once playing, it clears the pending recovery, the policy, the retry
                // counter, the scheduled retry job and the retry button, so no stale retry fires
                // against a stream that now works.
                if (isPlaying && !playerActivity.playbackRetryPolicy.isIdle()) {
                    if (playerActivity.playbackRetryPolicy.isRecovering()) {
                        PlaybackTarget target = playerActivity.target;
                        // While recovering, an unset target throws
                        // UninitializedPropertyAccessException before any of the cleanup below
                        // runs.
                        if (target == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("target");
                            throw null;
                        }
                        PlaybackFailureKind lastReason = playerActivity.playbackRetryPolicy.lastReason;
                        Objects.toString(target);
                        Objects.toString(lastReason);
                    }
                    playerActivity.livePlaybackRecovery.pendingRecovery = null;
                    playerActivity.playbackRetryPolicy.reset();
                    playerActivity.retries = 0;
                    Job retryJob = playerActivity.playbackRetryJob;
                    if (retryJob != null) {
                        // The job is cancelled before the field is cleared; otherwise it would
                        // keep running with no reference left to stop it.
                        retryJob.cancel((CancellationException) null);
                    }
                    playerActivity.playbackRetryJob = null;
                    View view = playerActivity.playbackRetryButton;
                    if (view != null) {
                        view.setVisibility(8);
                    }
                    // The PiP ticket refresh is scheduled only on this recovery path, not on every
                    // start of playback.
                    playerActivity.schedulePipTicketRefreshIfNeeded();
                }
                // This runs whether isPlaying is true or false, so the paused UI follows every
                // change.
                playerActivity.updatePausedPlaybackUi();
                return;
            }
            case 1: {
                KtvPlayback ktvPlayback = (KtvPlayback) this.owner;
                Context app = ktvPlayback.context;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(app, "access$getApp$p(...)");
                // The app-wide KTV state mirrors isPlaying for both true and false, before any
                // song-start logic.
                AppContainer.get(app).ktvState.setPlaying(isPlaying);
                if (isPlaying) {
                    Long songId = ktvPlayback.currentTrackId;
                    if (songId != null) {
                        long longValue = songId;
                        // Negative song ids never trigger the start coroutine.
                        if (longValue >= 0L) {
                            Long lastStarted = ktvPlayback.lastStartedSongId;
                            // lastStartedSongId limits the start coroutine to one launch per song.
                            // Resuming song 42 after a pause finds 42 stored and launches nothing,
                            // while moving on to song 43 stores 43 and launches. The id is stored
                            // before launching, so a second isPlaying=true for the same song
                            // cannot launch again.
                            if (lastStarted == null || lastStarted.longValue() != longValue) {
                                ktvPlayback.lastStartedSongId = songId;
                                PlayTrackSuspend block = new PlayTrackSuspend(ktvPlayback, longValue, null);
                                // Launched in KtvPlayback's own scope with the default start mode;
                                // this call returns immediately and the work continues in that
                                // scope.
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
    public final void onPlaybackParametersChanged(PlaybackParameters metadata) {
        int kind = this.kind;
    }

    @Override
    public final void onMetadata(Metadata metadata) {
        int kind = this.kind;
    }

    @Override
    public final void onRepeatModeChanged(int value) {
        int kind = this.kind;
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
        int kind = this.kind;
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        // state values are Player states: 2 is buffering, 3 is ready and 4 is ended. The KTV and
        // HLS owners ignore 1 (idle), while kind 0 refreshes its UI for every state.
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
                // Only the ended state advances the KTV queue; buffering and ready are ignored.
                if (state == 4) {
                    ((KtvPlayback) this.owner).playNext();
                }
                return;
            default: {
                HlsPlayer hlsPlayer = (HlsPlayer) this.owner;
                // Buffering sends onBuffering(true). Ready sends onBuffering(false) and then
                // onReady, in that order. Ended sends onEnded. Each call checks the listener again
                // because it is optional.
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

    @Override
    public final void onTracksChanged(Tracks tracks) {
        Object owner = this.owner;
        switch (this.kind) {
            case 0:
                // Kind 0 ignores track changes in this callback.
                break;
            case 1: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tracks, "tracks");
                KtvPlayback ktvPlayback = (KtvPlayback) owner;
                ktvPlayback.getClass();
                Iterable groups = tracks.getGroups();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(groups, "getGroups(...)");
                // Audio groups only (track type 1).
                ArrayList<Tracks.Group> audioGroups = new ArrayList<>();
                for (Object element : groups) {
                    Tracks.Group group = (Tracks.Group) element;
                    if (group.getType() == 1) {
                        audioGroups.add(group);
                    }
                }
                // Every audio group is flattened into (group, index) refs in group order, so
                // positions run across groups: groups of 2 and 3 tracks give positions 0 to 4.
                ArrayList<TrackGroupRef> audioTracks = new ArrayList<>();
                for (Tracks.Group group : audioGroups) {
                    IntRange range = RangesKt.until(0, group.length);
                    int capacity = CollectionsKt.collectionSizeOrDefault(range, 10);
                    ArrayList<TrackGroupRef> groupTracks = new ArrayList<>(capacity);
                    IntIterator indices = range.iterator();
                    while (indices.hasNext()) {
                        int index = indices.nextInt();
                        groupTracks.add(new TrackGroupRef(group, index));
                    }
                    CollectionsKt.addAll(audioTracks, groupTracks);
                }
                // channels holds every audio track, supported or not. The PickIndices values
                // computed below are positions in this list.
                ktvPlayback.channels = audioTracks;
                int count = CollectionsKt.collectionSizeOrDefault(audioTracks, 10);
                ArrayList<TrackInfo> trackInfos = new ArrayList<>(count);
                for (TrackGroupRef ref : audioTracks) {
                    Tracks.Group group = ref.group;
                    int index = ref.index;
                    Format format = group.getTrackFormat(index);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format, "getTrackFormat(...)");
                    // supported comes from isTrackSupported, and only supported tracks become
                    // candidates below.
                    boolean supported = ref.group.isTrackSupported(index);
                    String label = format.label;
                    String language = format.language;
                    trackInfos.add(new TrackInfo(label, language, supported));
                }
                List primaryHints = TrackMatcher.INSTRUMENTAL_KEYWORDS;
                // Each candidate keeps its position in trackInfos. That position equals its
                // position in channels because both lists are built from audioTracks in the same
                // order.
                ArrayList<IndexedValue> candidates = new ArrayList<>();
                Iterator iterator = trackInfos.iterator();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iterator, "iterator");
                int position = 0;
                while (iterator.hasNext()) {
                    int next = position + 1;
                    if (position < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    Object element = iterator.next();
                    IndexedValue indexed = new IndexedValue(position, element);
                    if (((TrackInfo) element).supported) {
                        candidates.add(indexed);
                    }
                    position = next;
                }
                PickIndices pick = null;
                // With fewer than two supported tracks, pick stays null and channelState is
                // cleared.
                if (candidates.size() >= 2) {
                    IndexedValue primary = null;
                    for (IndexedValue candidate : candidates) {
                        // primary is the first candidate that TrackMatcher.matchesAny accepts for
                        // INSTRUMENTAL_KEYWORDS; later matches are not considered.
                        if (TrackMatcher.matchesAny((TrackInfo) candidate.getValue(), TrackMatcher.INSTRUMENTAL_KEYWORDS)) {
                            primary = candidate;
                            break;
                        }
                    }
                    pickBlock: {
                        if (primary != null) {
                            int primaryIndex = primary.getIndex();
                            ArrayList<IndexedValue> others = new ArrayList<>();
                            for (IndexedValue candidate : candidates) {
                                if (candidate.getIndex() != primaryIndex) {
                                    others.add(candidate);
                                }
                            }
                            IndexedValue secondary = null;
                            for (IndexedValue candidate : others) {
                                // secondary prefers the first remaining candidate that matches
                                // ORIGINAL_KEYWORDS. Failing that, it takes the first remaining
                                // candidate that does not match the instrumental list.
                                if (TrackMatcher.matchesAny((TrackInfo) candidate.getValue(), TrackMatcher.ORIGINAL_KEYWORDS)) {
                                    secondary = candidate;
                                    break;
                                }
                            }
                            if (secondary == null) {
                                for (IndexedValue candidate : others) {
                                    if (!TrackMatcher.matchesAny((TrackInfo) candidate.getValue(), TrackMatcher.INSTRUMENTAL_KEYWORDS)) {
                                        secondary = candidate;
                                        break;
                                    }
                                }
                            }
                            if (secondary != null) {
                                int secondaryIndex = secondary.getIndex();
                                // The order is (secondary, primary). For example, three supported
                                // tracks where only position 2 matches the instrumental list and
                                // none matches the original list give PickIndices(0, 2).
                                pick = new PickIndices(secondaryIndex, primaryIndex);
                                break pickBlock;
                            }
                        }
                        // This fallback applies when no candidate matches the instrumental list,
                        // or when every other candidate matches it too. It takes the first two
                        // supported positions in order, so supported positions 1 and 3 give
                        // PickIndices(1, 3).
                        int first = candidates.get(0).getIndex();
                        int second = candidates.get(1).getIndex();
                        pick = new PickIndices(first, second);
                    }
                }
                ktvPlayback.channelState = pick;
                trackInfos.size();
                PickIndices trackPick = ktvPlayback.channelState;
                VocalChannel audioPreference = ktvPlayback.channelMode;
                CollectionsKt.joinToString(audioTracks, ", ", "", "", -1, "...", ValueMapper.trackFormatMapper);
                Objects.toString(trackPick);
                Objects.toString(audioPreference);
                // Routing is applied only after channelState is stored, and listeners are notified
                // last, so they observe the new selection.
                ktvPlayback.applyChannelRouting();
                ktvPlayback.notifyListeners();
                break;
            }
            default: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tracks, "tracks");
                HlsPlayer hlsPlayer = (HlsPlayer) owner;
                // The builder starts from the player's current parameters, so earlier choices are
                // kept and only overrides for resolved types are added.
                TrackSelectionParameters parameters = hlsPlayer.player.getTrackSelectionParameters();
                parameters.getClass();
                TrackSelectionParameters.Builder builder = parameters.buildUpon();
                // selectedTrackTypes holds track types still waiting for a track. Each type
                // resolved below is removed, and the rest wait for a later onTracksChanged.
                Set pendingTypes = hlsPlayer.selectedTrackTypes;
                // The loop removes entries from pendingTypes, so iteration runs over
                // CollectionsKt.toList(pendingTypes), not over the set itself.
                Iterator iterator = CollectionsKt.toList(pendingTypes).iterator();
                int changed = 0;
                typeLoop:
                while (iterator.hasNext()) {
                    int trackType = ((Number) iterator.next()).intValue();
                    Iterable groups = tracks.getGroups();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(groups, "getGroups(...)");
                    Iterator groupIterator = groups.iterator();
                    Object match;
                    // First group of this type that has at least one track passing e().
                    groupLoop:
                    while (true) {
                        // No group of this type has a supported track, so match becomes null and
                        // the type stays pending.
                        if (!groupIterator.hasNext()) {
                            match = null;
                            break;
                        }
                        match = groupIterator.next();
                        Tracks.Group candidate = (Tracks.Group) match;
                        if (candidate.getType() != trackType) {
                            continue;
                        }
                        // Groups of other types and empty groups are skipped. The do-while scans
                        // indices until one is supported; if none is, the search moves on to the
                        // next group.
                        IntRange range = RangesKt.until(0, candidate.length);
                        if (range.isEmpty()) {
                            continue;
                        }
                        IntIterator candidateIndices = range.iterator();
                        do {
                            if (!candidateIndices.hasNext()) {
                                continue groupLoop;
                            }
                        } while (!candidate.isTrackSupported(candidateIndices.nextInt()));
                        break;
                    }
                    Tracks.Group group = (Tracks.Group) match;
                    if (group != null) {
                        // The first supported index of the chosen group is used: the type is
                        // enabled, an override for that index is added, the type leaves pending,
                        // and the loop moves on to the next type. For example, pending {audio,
                        // text} with audio index 1 supported and no usable text group gives an
                        // audio override on index 1, and pending becomes {text}.
                        IntIterator indices = RangesKt.until(0, group.length).iterator();
                        while (indices.hasNext()) {
                            int index = indices.nextInt();
                            if (group.isTrackSupported(index)) {
                                pendingTypes.remove(trackType);
                                builder.setTrackTypeDisabled(trackType, false);
                                builder.addOverride(new TrackSelectionOverride(group.getMediaTrackGroup(), index));
                                changed = 1;
                                continue typeLoop;
                            }
                        }
                        // The search above only returns a group holding a supported track, so this
                        // throw is reached only if isTrackSupported answers differently between
                        // the two scans.
                        throw new NoSuchElementException("Collection contains no element matching the predicate.");
                    }
                }
                // Parameters are applied only when at least one override was added, so a tracks
                // change that resolves nothing leaves the player's selection untouched.
                if (changed != 0) {
                    TrackSelectionParameters updated = builder.build();
                    hlsPlayer.player.setTrackSelectionParameters(updated);
                }
                return;
            }
        }
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException error) {
        int kind = this.kind;
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean enabled) {
        int kind = this.kind;
    }

    @Override
    public final void onCues(CueGroup cueGroup) {
        int kind = this.kind;
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
        int kind = this.kind;
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int value) {
        int kind = this.kind;
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands commands) {
        int kind = this.kind;
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        int kind = this.kind;
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
        int kind = this.kind;
    }

    @Override
    public final void onAudioAttributesChanged(AudioAttributes parameters) {
        int kind = this.kind;
    }
}
