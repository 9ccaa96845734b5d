package app.playback.telemetry2;

import D0.A_2;
import D0.v_2;

import E3.f_2;

import G0.k_2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import android.os.Handler;
import android.os.SystemClock;

import androidx.media3.exoplayer.E_2;
import androidx.media3.exoplayer.ExoPlayer;

import app.device.TaggedDelegate;
import app.playback.telemetry.LoadTracker;
import app.playback.telemetry.MediaLoad;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import n0.C_2;
import n0.F_2;
import n0.H_2;
import n0.K_2;
import n0.L_2;
import n0.M;
import n0.N_2;
import n0.O_2;
import n0.P_2;
import n0.Q_2;
import n0.W_2;
import n0.b0_2;
import n0.d0_2;
import n0.g0_2;
import n0.r;

/**
 * Tracks in-flight media loads by load id and starts live-segment recovery when the oldest one
 * outlasts the timeout held by loadTracker.
 */
public final class LiveSegmentWatchdog implements v0.b_2, O_2 {
    public final LoadTracker cache;
    public boolean enabled;
    public final Function1 errorHandler;
    public final Handler handler;
    public final ExoPlayer player;
    /**
     * Non-null only while recovery after a discarded segment is pending.
     */
    public Long liveEndMs;
    /**
     * The last value given to setResumePosition. It is reapplied as the load limit after a
     * successful resume.
     */
    public Long resumePosition;
    public k_2 savedTrackParameters;
    public final TaggedDelegate loadTracker;
    public final SegmentWatchdogTask timeoutCheckTask;
    public final SegmentWatchdogTask resumeTask;
    public final SegmentWatchdogTask failureTask;

    public LiveSegmentWatchdog(E_2 exoPlayer, LoadTracker cache, f_2 errorHandler) {
        this.player = exoPlayer;
        this.cache = cache;
        this.errorHandler = errorHandler;
        // All watchdog tasks run on this handler, and setResumePosition clears every message
        // posted to it.
        this.handler = new Handler(exoPlayer.s);
        this.loadTracker = new TaggedDelegate(1);
        this.timeoutCheckTask = new SegmentWatchdogTask(this, 0);
        this.resumeTask = new SegmentWatchdogTask(this, 1);
        this.failureTask = new SegmentWatchdogTask(this, 2);
        exoPlayer.o(this);
        exoPlayer.l.a(this);
    }

    @Override
    public final void A(boolean shuffleModeEnabled) {
    }

    @Override
    public final void B(g0_2 mediaMetadata) {
    }

    @Override
    public final void C() {
    }

    @Override
    public final void D(boolean isPlaying) {
    }

    @Override
    public final void E(K_2 mediaItem) {
    }

    @Override
    public final void F(List events) {
    }

    @Override
    public final void G(v0.a_2 mediaItem, r deviceInfo) {
    }

    @Override
    public final void H(Q_2 loadControl, TaggedDelegate renderersFactory) {
    }

    @Override
    public final void I(W_2 timeline, int state) {
        // A new timeline may list the successor segment, so resuming is retried while recovery is
        // pending.
        if (this.liveEndMs != null) {
            this.handler.post(this.resumeTask);
        }
    }

    @Override
    public final void J(int state, boolean positionDiscontinuity) {
    }

    @Override
    public final void K(androidx.media3.exoplayer.f_2 uiModes) {
    }

    @Override
    public final void L(int thumbnailState, P_2 newPosition, P_2 oldPosition) {
    }

    @Override
    public final void M(int playbackSpeed, boolean repeatMode) {
    }

    @Override
    public final void N(float pitch) {
    }

    @Override
    public final void O(F_2 newParameters) {
    }

    @Override
    public final void P(boolean pauseAtEndOfMediaItems) {
    }

    @Override
    public final void Q(L_2 parameters) {
    }

    @Override
    public final void R(M playbackParameters) {
    }

    @Override
    public final void a(int playWhenReady) {
    }

    @Override
    public final void b(C_2 playbackState, int reason) {
    }

    @Override
    public final void c(v0.a_2 eventTime, v_2 loadEventInfo, A_2 mediaLoadData) {
        ((LinkedHashMap) this.loadTracker.primary).remove(Long.valueOf(loadEventInfo.a));
        // Removing an untracked id does nothing. Rescheduling makes the next check follow the
        // remaining loads.
        this.scheduleTimeoutCheck();
    }

    @Override
    public final void d(int trackSelectionParameters) {
    }

    @Override
    public final void e(int seekParameters) {
    }

    @Override
    public final void f(d0_2 cueGroup) {
    }

    @Override
    public final void g(K_2 playerError) {
    }

    @Override
    public final void h(v0.a_2 eventTime, C_2 positionInfo) {
    }

    @Override
    public final void i(v0.a_2 oldPosition, String newPosition) {
    }

    @Override
    public final void j(v0.a_2 metadata, K_2 format) {
    }

    @Override
    public final void k(v0.a_2 positionInfo, r loadErrorHandlingPolicy) {
    }

    @Override
    public final void l(v0.a_2 eventTime, v_2 loadEventInfo, A_2 mediaLoadData) {
        // Stays off until setResumePosition receives a non-null value.
        if (!this.enabled) {
            return;
        }
        // During recovery new loads are neither tracked nor used to reschedule the check.
        if (this.liveEndMs != null) {
            return;
        }
        s0.k_2 dataSpec = loadEventInfo.b;
        String uri = dataSpec.a.toString();
        // Loads sharing uri and both dataSpec values get one key. The timeout finishes every cache
        // entry with that key.
        String requestKey = uri + "|" + dataSpec.f + "|" + dataSpec.g;
        long startedAtMs = loadEventInfo.d;
        long endPositionMs = mediaLoadData.g;
        long loadId = loadEventInfo.a;
        MediaLoad mediaLoad = new MediaLoad(loadId, startedAtMs, endPositionMs, requestKey);
        // Only media loads with a known, non-empty time range are tracked.
        boolean trackable = mediaLoadData.a == 1 && mediaLoadData.f != -9223372036854775807L
                && mediaLoadData.g > mediaLoadData.f;
        TaggedDelegate taggedDelegate = this.loadTracker;
        // Loads are recorded only while a limit is set. The first event for an id wins, keeping
        // its original start time.
        if ((Long) taggedDelegate.secondary != null && trackable) {
            LinkedHashMap loads = (LinkedHashMap) taggedDelegate.primary;
            Long key = loadId;
            if (loads.get(key) == null) {
                loads.put(key, mediaLoad);
            }
        }
        this.scheduleTimeoutCheck();
    }

    @Override
    public final void m(boolean load) {
    }

    @Override
    public final void n(p0.c_2 load) {
    }

    @Override
    public final void o(v0.a_2 eventTime, v_2 loadEventInfo, A_2 mediaLoadData, IOException error, boolean wasCanceled) {
        // Only cancelled loads are dropped here. Failed loads that were not cancelled stay tracked
        // and can still reach the timeout.
        if (wasCanceled) {
            ((LinkedHashMap) this.loadTracker.primary).remove(Long.valueOf(loadEventInfo.a));
            this.scheduleTimeoutCheck();
        }
    }

    @Override
    public final void p(int maxPtsSeen, int reason) {
    }

    @Override
    public final void q(int size) {
    }

    @Override
    public final void r(v0.a_2 eventTime, A_2 loadControl) {
    }

    @Override
    public final void s(v0.a_2 eventTime, d0_2 renderersFactory) {
    }

    @Override
    public final void t(N_2 eventTime) {
    }

    @Override
    public final void u(g0_2 trackSelectionParameters) {
    }

    @Override
    public final void v(b0_2 metadata) {
    }

    @Override
    public final void w(H_2 uiModes) {
    }

    @Override
    public final void x(int state, long videoSize, v0.a_2 videoSize2) {
    }

    @Override
    public final void y(int mediaMetadata, long time, v0.a_2 loadEventInfo) {
    }

    @Override
    public final void z(v0.a_2 eventTime, v_2 loadEventInfo, A_2 mediaLoadData) {
        ((LinkedHashMap) this.loadTracker.primary).remove(Long.valueOf(loadEventInfo.a));
        this.scheduleTimeoutCheck();
    }

    /** Schedules the timeout check for the earliest deadline among the tracked loads. */
    public final void scheduleTimeoutCheck() {
        Handler handler = this.handler;
        SegmentWatchdogTask timeoutCheckTask = this.timeoutCheckTask;
        handler.removeCallbacks(timeoutCheckTask);
        TaggedDelegate taggedDelegate = this.loadTracker;
        Number timeoutMs = (Long) taggedDelegate.secondary;
        Long deadline = null;
        if (timeoutMs != null) {
            long timeout = timeoutMs.longValue();
            Iterator iterator = ((LinkedHashMap) taggedDelegate.primary).values().iterator();
            if (iterator.hasNext()) {
                deadline = ((MediaLoad) iterator.next()).startedAtMs + timeout;
                while (iterator.hasNext()) {
                    Long candidate = ((MediaLoad) iterator.next()).startedAtMs + timeout;
                    // A strict comparison keeps the first load on ties.
                    if (deadline.compareTo(candidate) > 0) {
                        deadline = candidate;
                    }
                }
            }
        }
        if (deadline != null) {
            handler.postDelayed(timeoutCheckTask, h_2.g(deadline.longValue() - SystemClock.elapsedRealtime(), 0L));
        }
    }

    public final void setResumePosition(Long seekToDefaultPosition) {
        // Cancels timeout, resume and failure tasks together, which also ends any pending
        // recovery.
        this.handler.removeCallbacksAndMessages(null);
        this.liveEndMs = null;
        k_2 savedTrackParameters = this.savedTrackParameters;
        if (savedTrackParameters != null) {
            ((E_2) this.player).V(savedTrackParameters);
        }
        this.savedTrackParameters = null;
        this.loadTracker.setLimit(seekToDefaultPosition);
        this.resumePosition = seekToDefaultPosition;
        // Null disables tracking of new loads. Loads already in the map stay there.
        this.enabled = seekToDefaultPosition != null;
    }
}
