/*
 * Dispatches the n0.O_2 player callbacks to one of three owners chosen by kind, and casts target
 * on each call. The PlayerActivity owner gets its paused and VOD controls refreshed and its retry
 * state cleared once playback runs. The KtvPlaybackController owner records a timing sample,
 * restarts or shows an error on failure, and launches a resume seek when a song plays. It also
 * skips on state 4 and pairs selected tracks. The PlayerEngineImpl owner has first frame,
 * buffering, ready, completion and errors passed to its PlayerListener, tries timeout recovery
 * first, and has pending track types applied to its track selector.
 */
package app.playback;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import app.engine.PlayerEngineImpl;
import app.media.cache.VodSegmentRecoveryListener;
import app.media.request.CauseSequence;
import app.media.request.PlayerListener;
import app.model.AppContainer;
import app.model.SwipeSide;
import app.player.PlayerScreenBinding;
import app.target.PlaybackTarget;
import com.dralera.client.ui.ktv.KtvPlaybackController;
import com.dralera.client.ui.ktv.ResumeSeekTask;
import com.dralera.client.ui.ktv.TrackDefaults;
import com.dralera.client.ui.ktv.TrackIndex;
import com.dralera.client.ui.ktv.TrackOption;
import com.dralera.client.ui.ktv.TrackPair;
import com.dralera.client.ui.ktv.TrackPreferences;
import com.dralera.client.ui.live.PlayerActivity;

import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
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
import kotlin.text.StringsKt;

public final class PlaybackListener implements n0.O_2 {
    /**
     * Picks the owner type and the switch branch in every callback: 0 means target is a
     * PlayerActivity, 1 a KtvPlaybackController, and any other value a PlayerEngineImpl.
     */
    public final int kind;
    /**
     * Held as Object and cast on each call, so a target that does not match kind throws
     * ClassCastException in the first callback whose branch casts it, not at construction.
     */
    public final Object target;

    public PlaybackListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private final void handleSkipSilenceChanged(boolean v) {
    }

    private final void handleLoadingFlag(boolean v) {
    }

    private final void handleVideoSizeChange(int a, int b) {
    }

    private final void handleSurfaceSizeChange(int a, int b) {
    }

    private final void handleDeviceVolumeChange(int level, int max) {
    }

    private final void handlePositionInfoEvent(n0.W_2 a, int b) {
    }

    private final void handlePositionInfoChange(n0.W_2 a, int b) {
    }

    private final void handlePlayWhenReadyFlag(boolean v) {
    }

    private final void handleTimelineEvent(n0.W_2 a, int b) {
    }

    private final void handleIsPlayingFlag(boolean v) {
    }

    private final void handleMetadataSet(n0.b0_2 it) {
    }

    private final void handleMetadataChange(n0.b0_2 it) {
    }

    private final void handleMetadataUpdate(n0.b0_2 it) {
    }

    private final void handleTimelineChange(n0.C_2 a, int b) {
    }

    private final void handleTracksChange(n0.d0_2 a) {
    }

    private final void handleVideoSizeSet(n0.g0_2 a) {
    }

    private final void handleVideoFrameSize(n0.g0_2 a) {
    }

    private final void handleVideoSizeUpdate(n0.g0_2 a) {
    }

    private final void handleVolumeStep(float v) {
    }

    private final void handlePlaybackSpeed(float v) {
    }

    private final void handleVolumeLevel(float v) {
    }

    private final void handleTimelineRefresh(n0.C_2 a, int b) {
    }

    private final void handleTimelineUpdate(n0.C_2 a, int b) {
    }

    private final void handleAudioAttributesSet(n0.F_2 a) {
    }

    private final void handleAudioAttributesChange(n0.F_2 a) {
    }

    private final void handleAudioSession(n0.F_2 a) {
    }

    private final void handleDeviceInfoSet(n0.H_2 it) {
    }

    private final void handleDeviceInfoChange(n0.H_2 it) {
    }

    private final void handleDeviceInfoUpdate(n0.H_2 it) {
    }

    private final void handleDeviceVolumeMute(int a, boolean b) {
    }

    private final void handlePlaybackParamsSet(n0.L_2 a) {
    }

    private final void handlePlaybackStateSet(n0.M a) {
    }

    private final void handlePlaybackParamsChange(n0.L_2 a) {
    }

    private final void handlePlaybackParamsUpdate(n0.L_2 a) {
    }

    private final void handlePlaybackStateChange(n0.M a) {
    }

    private final void handleRepeatModeSet(int a) {
    }

    private final void handleRepeatModeChange(int a) {
    }

    private final void handleRepeatModeUpdate(int a) {
    }

    private final void handlePlaybackStateUpdate(n0.M a) {
    }

    private final void handlePlayerErrorSet(n0.K_2 a) {
    }

    private final void handleCuesListSet(List list) {
    }

    private final void handlePlayerErrorChange(n0.K_2 a) {
    }

    private final void handleCueGroupSet(p0.c_2 it) {
    }

    private final void handlePlayerErrorUpdate(n0.K_2 a) {
    }

    private final void handleCuesListChange(List list) {
    }

    private final void handlePlayerErrorNotify(n0.K_2 a) {
    }

    private final void handleCueGroupChange(p0.c_2 it) {
    }

    private final void handleShuffleMode(int a, boolean b) {
    }

    private final void handleSeekIncrement(int a, boolean b) {
    }

    private final void handleMaxSeekToPrevious(int a, boolean b) {
    }

    private final void handleMetadataListSet(List list) {
    }

    private final void handlePositionDiscontinuity(int a, n0.P_2 b, n0.P_2 c) {
    }

    private final void handleSeekDiscontinuity(int a, n0.P_2 b, n0.P_2 c) {
    }

    private final void handleSeekBackDiscontinuity(int a, n0.P_2 b, n0.P_2 c) {
    }

    private final void handleCueGroupUpdate(p0.c_2 it) {
    }

    private final void handleSeekBackIncrement() {
    }

    private final void handlePlayerStateSet(n0.N_2 a) {
    }

    private final void handleAudioSessionChange(int a) {
    }

    private final void handleMediaMetadata(int a) {
    }

    private final void handleLoadingStateChange(int a) {
    }

    private final void handleNewSetup(boolean v) {
    }

    private final void handlePlaybackSuppression(boolean a) {
    }

    private final void handlePlayerStateChange(n0.N_2 a) {
    }

    private final void handleCommandsChange(boolean v) {
    }

    private final void handlePlayerInfoSet(n0.N_2 a) {
    }

    private final void handlePlayerInfoChange(boolean ready) {
    }

    private final void handleRecoveryFlag(boolean active) {
    }

    private final void handlePlayerReadyFlag(boolean ready) {
    }

    @Override
    public final void A(boolean z) {
        int kind = this.kind;
    }

    /**
     * Kind 1 adds one timing sample to playerControl; the engine kind reports the first frame
     * once; kind 0 does nothing.
     */
    @Override
    public final void C() {
        switch (this.kind) {
            case 0:
                break;
            case 1: {
                KtvPlaybackController controller = (KtvPlaybackController) this.target;
                // A lastPositionTime of 0 or less counts as unset and records nothing. The sample
                // is the elapsedRealtime milliseconds since lastPositionTime: stamped at 10000 and
                // called at 12500, it is 2500.
                if (controller.lastPositionTime > 0L) {
                    controller.playerControl.record(SystemClock.elapsedRealtime() - controller.lastPositionTime);
                }
                break;
            }
            default: {
                PlayerEngineImpl playerEngineImpl = (PlayerEngineImpl) this.target;
                // firstFrameRendered makes this one-shot, and it is set before the listener runs,
                // so a repeat or re-entrant call while it stays true records and notifies nothing.
                if (!playerEngineImpl.firstFrameRendered) {
                    playerEngineImpl.firstFrameRendered = true;
                    // The time from elapsedSinceStart goes to positionTracker before the listener
                    // hears of the frame.
                    long position = PlayerEngineImpl.elapsedSinceStart(playerEngineImpl);
                    playerEngineImpl.positionTracker.record(position);
                    String currentUrl = playerEngineImpl.currentUrl;
                    PlayerListener listener = playerEngineImpl.listener;
                    if (listener != null) {
                        listener.onFirstFrame();
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void D(boolean z) {
        int kind = this.kind;
    }

    /**
     * Kind 1 retries a failed pending seek or shows an error message; the engine kind tries
     * timeout recovery before reporting to its listener; kind 0 does nothing.
     */
    @Override
    public final void E(n0.K_2 error) {
        switch (this.kind) {
            case 0:
                break;
            case 1: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "error");
                String tag = "KtvPlayback";
                Log.w(tag, "KTV playback failed code=" + error.b, error);
                KtvPlaybackController controller = (KtvPlaybackController) this.target;
                controller.player.b0();
                Long songId = controller.currentSongId;
                boolean seekPending = controller.seekPending;
                // A failure while a seek is pending for a known song reports songId and pendingUrl
                // to the repository and restarts with false instead of showing a message.
                // seekPending is cleared first, so this path runs once per pending seek. A null
                // song or no pending seek falls through to the message.
                if (!seekPending || songId == null) {
                } else {
                    controller.seekPending = false;
                    long id = songId;
                    String pendingUrl = controller.pendingUrl;
                    controller.repository.reportFailure(id, pendingUrl);
                    KtvPlaybackController.restart(controller, false);
                    break;
                }
                Context context = controller.context;
                // The text comes from a fixed string resource and is stored in errorMessage before
                // listeners are notified, so they read the new message.
                int messageRes = 2131952018;
                String message = context.getString(messageRes);
                controller.errorMessage = message;
                controller.notifyListeners();
                break;
            }
            default: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "error");
                PlayerEngineImpl engine = (PlayerEngineImpl) this.target;
                VodSegmentRecoveryListener recovery = engine.recoveryListener;
                // getClass() serves as a null check: a missing recoveryListener throws
                // NullPointerException here, before any recovery or listener call.
                recovery.getClass();
                // Try recovery when a timeout appears in the error's cause chain.
                if (!recovery.timeoutRecoveryEnabled) {
                } else {
                    // Iterates the Throwables built from error with CauseSequence.NEXT_CAUSE and
                    // stops at the first timeout-like one, so recovery is tried at most once per
                    // error.
                    Iterator causeIter = e4.m_2.j0(error, CauseSequence.NEXT_CAUSE).iterator();
                    while (causeIter.hasNext()) {
                        Throwable cause = (Throwable) causeIter.next();
                        {
                            // A SocketTimeoutException matches outright. Any other
                            // InterruptedIOException matches only when its message equals
                            // "timeout" ignoring case, so "Timeout" matches but "read timeout" or
                            // a null message do not.
                            if (!(cause instanceof SocketTimeoutException)) {
                                if (!(cause instanceof InterruptedIOException)) {
                                    continue;
                                }
                                String msg = cause.getMessage();
                                String keyword = "timeout";
                                if (!StringsKt.equals(msg, keyword, true)) {
                                    continue;
                                }
                            }
                            // If recover(0L) returns true the error is swallowed and the listener
                            // never hears of it; false ends the loop and the error is reported
                            // below.
                            boolean handled = recovery.recover(0L);
                            if (handled) {
                                return;
                            }
                            break;
                        }
                    }
                }
                // Reached when recovery is off, no timeout cause is found, or recovery declines. A
                // null message becomes "Playback failed"; with a null listener the error goes
                // unreported.
                PlayerListener listener = engine.listener;
                if (listener != null) {
                    String msg = error.getMessage();
                    String fallback = "Playback failed";
                    if (msg == null) {
                        msg = fallback;
                    }
                    listener.onError(msg, error);
                }
                return;
            }
        }
    }

    @Override
    public final void F(List list) {
        int kind = this.kind;
    }

    @Override
    public final void I(n0.W_2 a, int i) {
        int kind = this.kind;
    }

    @Override
    public final void J(int i, boolean z) {
        int kind = this.kind;
    }

    @Override
    public final void L(int i, n0.P_2 oldPosition, n0.P_2 newPosition) {
        int kind = this.kind;
    }

    /**
     * Kind 0 refreshes the paused UI and, for a VOD target, the playback buttons; kind 1 only
     * notifies the controller's listeners; other kinds ignore the call.
     */
    @Override
    public final void M(int i, boolean z) {
        switch (this.kind) {
            case 0: {
                PlayerActivity playerActivity = (PlayerActivity) this.target;
                playerActivity.updatePausedPlaybackUi();
                if (playerActivity.isVodTarget()) {
                    PlayerScreenBinding binding = playerActivity.b;
                    // A null b is treated as an uninitialized lateinit and throws
                    // UninitializedPropertyAccessException instead of skipping the refresh.
                    if (binding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    View layout = binding.vodControls;
                    // 0 is View.VISIBLE; buttons are refreshed only while vodControls exists and
                    // is shown.
                    if (layout != null && layout.getVisibility() == 0) {
                        playerActivity.refreshVodPlaybackButtons();
                    }
                }
                return;
            }
            case 1:
                ((KtvPlaybackController) this.target).notifyListeners();
                return;
            default:
                return;
        }
    }

    @Override
    public final void N(float v) {
        int kind = this.kind;
    }

    @Override
    public final void O(n0.F_2 attr) {
        int kind = this.kind;
    }

    /**
     * Kind 0 clears retry state and prompts once playback runs; kind 1 mirrors the flag into the
     * shared playback state and may start a resume seek; other kinds ignore the call.
     */
    @Override
    public final void P(boolean isPlaying) {
        switch (this.kind) {
            case 0: {
                PlayerActivity playerActivity = (PlayerActivity) this.target;
                boolean playing = isPlaying;
                // Title autohide is scheduled with false, and the feedback prompt dismissed, only
                // on a true flag; a false flag leaves both alone.
                if (playing) {
                    playerActivity.scheduleVodTitleAutoHide(false);
                }
                if (playing) {
                    playerActivity.dismissPlaybackFeedbackPrompt();
                }
                // Retry state is cleared only if the policy is not exhausted; an exhausted policy
                // keeps its state here even after playback starts.
                if (playing && !playerActivity.playbackRetryPolicy.isExhausted()) {
                    if (playerActivity.playbackRetryPolicy.pendingRetry != null) {
                        PlaybackTarget playbackTarget = playerActivity.target;
                        if (playbackTarget == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("target");
                            throw null;
                        }
                        BackoffState policyState = playerActivity.playbackRetryPolicy.policyState;
                        Objects.toString(playbackTarget);
                        Objects.toString(policyState);
                    }
                    // Clears the last failure, resets the policy and counter, and cancels any
                    // scheduled retry job before dropping its reference, so a queued retry does
                    // not fire against playback that now runs.
                    playerActivity.livePlaybackRecovery.lastFailure = null;
                    playerActivity.playbackRetryPolicy.reset();
                    playerActivity.retries = 0;
                    Job retryJob = playerActivity.playbackRetryJob;
                    if (retryJob != null) {
                        retryJob.cancel((CancellationException) null);
                    }
                    playerActivity.playbackRetryJob = null;
                    View retryButton = playerActivity.playbackRetryButton;
                    if (retryButton != null) {
                        // 8 is View.GONE, so the retry button also gives up its layout space.
                        retryButton.setVisibility(8);
                    }
                    playerActivity.schedulePipTicketRefreshIfNeeded();
                }
                // Runs for both true and false, so the paused UI follows every change.
                playerActivity.updatePausedPlaybackUi();
                return;
            }
            case 1: {
                KtvPlaybackController controller = (KtvPlaybackController) this.target;
                boolean playing = isPlaying;
                Context context = controller.context;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "access$getApp$p(...)");
                // The shared AppContainer state is updated for both true and false, before any
                // seek logic.
                AppContainer.from(context).playbackState.setPlaying(playing);
                if (playing) {
                    Long songId = controller.currentSongId;
                    if (songId != null) {
                        long id = songId.longValue();
                        // Only a non-null songId of 0 or more is considered; a negative id starts
                        // no seek.
                        if (id >= 0L) {
                            Long pendingPosition = controller.pendingPosition;
                            // pendingPosition holds the song id last launched for, so repeated
                            // true flags for song 42 launch one ResumeSeekTask, and switching to
                            // song 43 launches another.
                            if (pendingPosition == null || pendingPosition.longValue() != id) {
                                controller.pendingPosition = songId;
                                ResumeSeekTask task = new ResumeSeekTask(controller, id, null);
                                // The task runs as a child of controller.scope with default start,
                                // so it is cancelled along with that scope.
                                BuildersKt.launch(controller.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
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
    public final void Q(n0.L_2 p) {
        int kind = this.kind;
    }

    @Override
    public final void R(n0.M s) {
        int kind = this.kind;
    }

    @Override
    public final void a(int i) {
        int kind = this.kind;
    }

    @Override
    public final void b(n0.C_2 timeline, int i) {
        int kind = this.kind;
    }

    /**
     * Kind 0 refreshes the same UI as M; kind 1 skips to the next song on state 4; the engine kind
     * turns states into PlayerListener calls.
     */
    @Override
    public final void d(int state) {
        switch (this.kind) {
            case 0: {
                PlayerActivity playerActivity = (PlayerActivity) this.target;
                playerActivity.updatePausedPlaybackUi();
                if (playerActivity.isVodTarget()) {
                    PlayerScreenBinding binding = playerActivity.b;
                    if (binding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    View layout = binding.vodControls;
                    if (layout != null && layout.getVisibility() == 0) {
                        playerActivity.refreshVodPlaybackButtons();
                    }
                }
                return;
            }
            case 1:
                // State 4 is the only value acted on here; other states leave the controller
                // alone.
                if (state == 4) {
                    ((KtvPlaybackController) this.target).skipNext();
                }
                return;
            default: {
                PlayerEngineImpl engine = (PlayerEngineImpl) this.target;
                // State 2 reports buffering true; 3 reports buffering false and then ready, in
                // that order; 4 reports completion; any other value, such as 1, calls nothing.
                if (state != 2) {
                    if (state != 3) {
                        if (state == 4) {
                            PlayerListener listener = engine.listener;
                            if (listener != null) {
                                listener.onCompleted();
                            }
                        }
                    } else {
                        // Buffering is cleared before onReady, so a listener handling ready sees
                        // no stale buffering flag. listener is read again before onReady, so a
                        // listener cleared during onBufferingChanged is not called.
                        PlayerListener listener = engine.listener;
                        if (listener != null) {
                            listener.onBufferingChanged(false);
                        }
                        PlayerListener listener2 = engine.listener;
                        if (listener2 != null) {
                            listener2.onReady();
                        }
                    }
                } else {
                    PlayerListener listener = engine.listener;
                    if (listener != null) {
                        listener.onBufferingChanged(true);
                    }
                }
                return;
            }
        }
    }

    /**
     * Kind 1 rebuilds the controller's track list and channel pair; the engine kind turns pending
     * track types into selector overrides; kind 0 does nothing.
     */
    @Override
    public final void f(n0.d0_2 tracks) {
        Object owner = this.target;
        switch (this.kind) {
            case 0:
                break;
            case 1: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tracks, "tracks");
                KtvPlaybackController controller = (KtvPlaybackController) owner;
                Iterable groups = tracks.a;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(groups, "getGroups(...)");
                ArrayList allAudioIndices = new ArrayList();
                // Keeps only groups whose b.c equals 1; other groups contribute no tracks.
                for (Object g : groups) {
                    n0.c0_2 group = (n0.c0_2) g;
                    if (group.b.c == 1) {
                        allAudioIndices.add(g);
                    }
                }
                ArrayList trackList = new ArrayList();
                // Flattens each kept group into one TrackIndex per index from 0 up to group.a, in
                // group order. uiTracks below follows the same order, so a candidate's position
                // indexes both lists.
                for (n0.c0_2 group : (ArrayList<n0.c0_2>) allAudioIndices) {
                    c4.a_2 range = RangesKt.until(0, group.a);
                    int n = K3.o_2.n(range);
                    ArrayList list = new ArrayList(n);
                    c4.b_2 iterator = range.iterator();
                    while (iterator.n) {
                        int i = iterator.a();
                        TrackIndex trackIndex = new TrackIndex(group, i);
                        list.add(trackIndex);
                    }
                    K3.s_2.p(trackList, list);
                }
                // controller.tracks is replaced on every tracks event, with an empty list when no
                // group matches.
                controller.tracks = trackList;
                int n = K3.o_2.n(trackList);
                ArrayList uiTracks = new ArrayList(n);
                Iterator trackEntry = trackList.iterator();
                while (trackEntry.hasNext()) {
                    TrackIndex trackIndex = (TrackIndex) trackEntry.next();
                    n0.c0_2 group = trackIndex.group;
                    int index = trackIndex.index;
                    n0.r format = group.a(index);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format, "getTrackFormat(...)");
                    // The selected flag is the group's e(index) answer; only options with it set
                    // become candidates below.
                    boolean selected = trackIndex.group.e(index);
                    TrackOption trackOption = new TrackOption(format.b, format.d, selected);
                    uiTracks.add(trackOption);
                }
                List preferredLanguages = TrackPreferences.preferredLanguages;
                ArrayList candidates = new ArrayList();
                Iterator uiIterator = uiTracks.iterator();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uiIterator, "iterator");
                // Pairs each selected option with its position in uiTracks; that position, not the
                // option, ends up in TrackPair.
                int trackCount = 0;
                while (uiIterator.hasNext()) {
                    int nextCount = trackCount + 1;
                    // A negative counter means the int index overflowed; that path throws instead
                    // of pairing a wrong position.
                    if (trackCount < 0) {
                        K3.n_2.m();
                        throw null;
                    }
                    Object uiTrack = uiIterator.next();
                    K3.x_2 indexedValue = new K3.x_2(trackCount, uiTrack);
                    if (((TrackOption) uiTrack).selected) {
                        candidates.add(indexedValue);
                    }
                    trackCount = nextCount;
                }
                // Pick two candidate tracks, preferring the configured language lists.
                TrackPair pair = null;
                Object option = null;
                // With fewer than two candidates, pair stays null. Otherwise the first candidate
                // matching preferredLanguages becomes the preferred side.
                if (candidates.size() >= 2) {
                    Iterator candidateList = candidates.iterator();
                    List primaryLanguages;
                    Object preferred;
                    do {
                        boolean hasNext = candidateList.hasNext();
                        primaryLanguages = TrackPreferences.preferredLanguages;
                        if (!hasNext) {
                            preferred = null;
                            break;
                        }
                        preferred = candidateList.next();
                    } while (!TrackPreferences.matchesAny((TrackOption) ((K3.x_2) preferred).b, primaryLanguages));
                    K3.x_2 audioTwo = (K3.x_2) preferred;
                    choose: {
                        if (audioTwo != null) {
                            // Every other candidate is eligible for the second side. The partner
                            // is the first one matching secondaryLanguages, or else the first one
                            // not matching preferredLanguages.
                            ArrayList nonePreferred = new ArrayList();
                            Iterator candidateList2 = candidates.iterator();
                            int preferredIndex;
                            while (true) {
                                boolean hasNext = candidateList2.hasNext();
                                preferredIndex = audioTwo.a;
                                if (!hasNext) {
                                    break;
                                }
                                Object candidate = candidateList2.next();
                                if (((K3.x_2) candidate).a != preferredIndex) {
                                    nonePreferred.add(candidate);
                                }
                            }
                            Iterator prefList = nonePreferred.iterator();
                            Object secondary;
                            do {
                                if (!prefList.hasNext()) {
                                    secondary = null;
                                    break;
                                }
                                secondary = prefList.next();
                            } while (!TrackPreferences.matchesAny((TrackOption) ((K3.x_2) secondary).b,
                                    TrackPreferences.secondaryLanguages));
                            K3.x_2 bvTrack = (K3.x_2) secondary;
                            if (bvTrack == null) {
                                for (Object other : nonePreferred) {
                                    if (!TrackPreferences.matchesAny((TrackOption) ((K3.x_2) other).b,
                                            primaryLanguages)) {
                                        option = other;
                                        break;
                                    }
                                }
                                bvTrack = (K3.x_2) option;
                            }
                            // A found partner gives TrackPair(partner, preferred), partner first.
                            // Candidates at 0 (matching neither list), 2 (preferred language) and
                            // 3 (secondary language) yield TrackPair(3, 2).
                            if (bvTrack != null) {
                                int audioTrackId1 = bvTrack.a;
                                pair = new TrackPair(audioTrackId1, preferredIndex);
                                break choose;
                            }
                        }
                        // Fallback when no candidate is preferred or none can partner it: the
                        // first two candidates in order, e.g. positions 0 and 2 give TrackPair(0,
                        // 2).
                        int audioTrackId1 = ((K3.x_2) candidates.get(0)).a;
                        int audioTrackId2 = ((K3.x_2) candidates.get(1)).a;
                        pair = new TrackPair(audioTrackId1, audioTrackId2);
                        option = pair;
                    }
                }
                // channelPair is stored before applyChannelMode runs, so the mode is applied to
                // the pair just chosen; listeners are notified last.
                controller.channelPair = pair;
                int trackSize = uiTracks.size();
                TrackPair pair2 = controller.channelPair;
                SwipeSide mode = controller.repeatMode;
                K3.l_2.F(trackList, null, null, null, TrackDefaults.FORMATTER, 31);
                Objects.toString(pair2);
                Objects.toString(mode);
                controller.applyChannelMode();
                controller.notifyListeners();
                break;
            }
            default: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tracks, "tracks");
                PlayerEngineImpl engine = (PlayerEngineImpl) owner;
                // Changes collect in builder, made from the selector's current J() value, and
                // reach the selector only through Y at the end.
                G0.k_2 parameters = engine.trackSelector.J();
                parameters.getClass();
                G0.j_2 builder = new G0.j_2(parameters);
                Set pendingTypes = engine.pendingTrackTypes;
                // Iterates a copy of pendingTypes, so types can be removed from the live set
                // inside the loop without ConcurrentModificationException.
                Iterator pendingIter = CollectionsKt.toMutableList(pendingTypes).iterator();
                boolean modified = false;
                // Override each pending track type with the first matching track of its group.
                pending:
                while (pendingIter.hasNext()) {
                    int trackType = ((Number) pendingIter.next()).intValue();
                    Iterable groups = tracks.a;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(groups, "getGroups(...)");
                    Iterator groupIter = groups.iterator();
                    Object matchingGroup;
                    // Finds the first group of this trackType with at least one index where e
                    // answers true. Groups of the type with no such index, or with no indexes, are
                    // passed over.
                    search:
                    while (true) {
                        if (!groupIter.hasNext()) {
                            matchingGroup = null;
                            break;
                        }
                        matchingGroup = groupIter.next();
                        n0.c0_2 group = (n0.c0_2) matchingGroup;
                        if (group.b.c != trackType) {
                            continue;
                        }
                        c4.a_2 range = RangesKt.until(0, group.a);
                        if (((Object) range) instanceof Collection && ((Collection) (Object) range).isEmpty()) {
                            continue;
                        }
                        c4.b_2 rangeIter = range.iterator();
                        do {
                            if (!rangeIter.n) {
                                continue search;
                            }
                        } while (!group.e(rangeIter.a()));
                        break;
                    }
                    n0.c0_2 matchingTracks = (n0.c0_2) matchingGroup;
                    // With no such group, the type stays in pendingTypes for a later tracks event.
                    if (matchingTracks != null) {
                        c4.b_2 audioTrackIter = RangesKt.until(0, matchingTracks.a).iterator();
                        while (audioTrackIter.n) {
                            int audioIndex = audioTrackIter.a();
                            // The first index passing e is used: the type leaves pendingTypes,
                            // d(trackType, false) and an override for that group and index go into
                            // builder, and the loop moves to the next pending type. E.g. with
                            // pending {1, 2}, a type-1 group passing e only at index 1 overrides
                            // index 1 and drops 1; with no passing type-2 group, 2 stays pending.
                            if (matchingTracks.e(audioIndex)) {
                                pendingTypes.remove(trackType);
                                builder.d(trackType, false);
                                n0.Y_2 override = new n0.Y_2(matchingTracks.b, audioIndex);
                                builder.c(override);
                                modified = true;
                                continue pending;
                            }
                        }
                        throw new NoSuchElementException("Collection contains no element matching the predicate.");
                    }
                }
                // The selector gets new parameters only when at least one override was added, so
                // an event that matches nothing leaves it untouched.
                if (modified) {
                    G0.k_2 updated = new G0.k_2(builder);
                    engine.trackSelector.Y(updated);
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
    public final void m(boolean z) {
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
    public final void q(int i) {
        int kind = this.kind;
    }

    @Override
    public final void t(n0.N_2 a) {
        int kind = this.kind;
    }

    @Override
    public final void u(n0.g0_2 a) {
        int kind = this.kind;
    }

    @Override
    public final void v(n0.b0_2 metadata) {
        int kind = this.kind;
    }

    @Override
    public final void w(n0.H_2 a) {
        int kind = this.kind;
    }
}
