/*
 * Watches a player's segment loads and, when one runs past a time limit on a live HLS stream,
 * skips that segment and seeks past it. The load callbacks keep a map of in-flight media loads in
 * loadTracker and, after each change, re-arm one delayed timeout task for the earliest deadline.
 * The three SegmentWatchdogTask instances share this object's fields: the timeout task sets
 * liveEndMs and disables tracks, the resume task clears it after seeking, and the failure task
 * stops the player if it is still set 15 seconds later. Nothing is tracked until setResumePosition
 * is called with a non-null value.
 */
package app.playback.telemetry2;

import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

import kotlin.jvm.internal.Intrinsics;

import android.os.Handler;
import android.os.SystemClock;

import androidx.media3.exoplayer.ExoPlayer;

import app.device.TaggedDelegate;
import app.playback.telemetry.LoadTracker;
import app.playback.telemetry.MediaLoad;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;


public final class LiveSegmentWatchdog implements AnalyticsListener, Player.Listener {
    public final LoadTracker cache;
    public boolean enabled;
    public final Function1 errorHandler;
    public final Handler handler;
    public final ExoPlayer player;
    /**
     * Non-null only while a skip is in progress, holding the end time of the discarded load;
     * meanwhile new loads are ignored and each timeline change retries the resume.
     */
    public Long liveEndMs;
    /**
     * Last value given to setResumePosition; the resume task hands it back to loadTracker.setLimit
     * once a skip ends.
     */
    public Long resumePosition;
    /**
     * Track selection in force before the skip disabled tracks; put back and cleared on resume or
     * by setResumePosition.
     */
    public TrackSelectionParameters savedTrackParameters;
    /**
     * Its primary map holds tracked MediaLoad objects keyed by load task id in insertion order;
     * its secondary value is read as the timeout in ms, and while it is null nothing is tracked or
     * scheduled.
     */
    public final TaggedDelegate loadTracker;
    public final SegmentWatchdogTask timeoutCheckTask;
    public final SegmentWatchdogTask resumeTask;
    public final SegmentWatchdogTask failureTask;

    public LiveSegmentWatchdog(ExoPlayer exoPlayer, LoadTracker cache, Function1 errorHandler) {
        this.player = exoPlayer;
        this.cache = cache;
        this.errorHandler = errorHandler;
        // Tasks run on the player's application looper, the same thread as the listener callbacks
        // that change these fields.
        this.handler = new Handler(exoPlayer.getApplicationLooper());
        this.loadTracker = new TaggedDelegate(1);
        this.timeoutCheckTask = new SegmentWatchdogTask(this, 0);
        this.resumeTask = new SegmentWatchdogTask(this, 1);
        this.failureTask = new SegmentWatchdogTask(this, 2);
        exoPlayer.addListener(this);
        exoPlayer.addAnalyticsListener(this);
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int state) {
        // Each new timeline during a skip gives the resume task another chance to find a successor
        // segment.
        if (this.liveEndMs != null) {
            this.handler.post(this.resumeTask);
        }
    }

    @Override
    public final void onLoadCompleted(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        ((LinkedHashMap) this.loadTracker.primary).remove(Long.valueOf(loadEventInfo.loadTaskId));
        // Removal happens even when disabled, and a missing id is a no-op; the check is then
        // re-armed for the remaining loads.
        this.scheduleTimeoutCheck();
    }

    @Override
    public final void onLoadStarted(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        if (!this.enabled) {
            return;
        }
        if (this.liveEndMs != null) {
            return;
        }
        DataSpec dataSpec = loadEventInfo.dataSpec;
        String uri = dataSpec.uri.toString();
        // The timeout task matches this uri|position|length key against the values in
        // cache.requestKeys.
        String requestKey = uri + "|" + dataSpec.position + "|" + dataSpec.length;
        long startedAtMs = loadEventInfo.elapsedRealtimeMs;
        long endPositionMs = mediaLoadData.mediaEndTimeMs;
        long loadId = loadEventInfo.loadTaskId;
        MediaLoad mediaLoad = new MediaLoad(loadId, startedAtMs, endPositionMs, requestKey);
        // Only media loads with a known, non-empty time range are tracked.
        boolean trackable = mediaLoadData.dataType == 1 && mediaLoadData.mediaStartTimeMs != -9223372036854775807L
                && mediaLoadData.mediaEndTimeMs > mediaLoadData.mediaStartTimeMs;
        TaggedDelegate taggedDelegate = this.loadTracker;
        // Only added while a timeout is set; an id already present keeps its first entry and start
        // time.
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
    public final void onLoadError(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        // A failed load that was not canceled stays tracked and can still reach its deadline.
        if (wasCanceled) {
            ((LinkedHashMap) this.loadTracker.primary).remove(Long.valueOf(loadEventInfo.loadTaskId));
            this.scheduleTimeoutCheck();
        }
    }

    @Override
    public final void onLoadCanceled(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        ((LinkedHashMap) this.loadTracker.primary).remove(Long.valueOf(loadEventInfo.loadTaskId));
        this.scheduleTimeoutCheck();
    }

    /** Schedules the timeout check for the earliest deadline among the tracked loads. */
    public final void scheduleTimeoutCheck() {
        Handler handler = this.handler;
        SegmentWatchdogTask timeoutCheckTask = this.timeoutCheckTask;
        // Removing first leaves at most one pending check, and none when no timeout or no loads
        // exist. Both times use the elapsed-realtime clock: loads started at 1000 and 1200 with
        // timeout 5000 give deadlines 6000 and 6200, so at 4000 the check runs in 2000 ms, and at
        // 7000 the negative delay becomes 0.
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
                    if (deadline.compareTo(candidate) > 0) {
                        deadline = candidate;
                    }
                }
            }
        }
        if (deadline != null) {
            handler.postDelayed(timeoutCheckTask, RangesKt.coerceAtLeast(deadline.longValue() - SystemClock.elapsedRealtime(), 0L));
        }
    }

    public final void setResumePosition(Long seekToDefaultPosition) {
        // Clears every pending timeout, resume and failure task, abandoning any skip in progress.
        this.handler.removeCallbacksAndMessages(null);
        this.liveEndMs = null;
        TrackSelectionParameters savedTrackParameters = this.savedTrackParameters;
        if (savedTrackParameters != null) {
            this.player.setTrackSelectionParameters(savedTrackParameters);
        }
        this.savedTrackParameters = null;
        this.loadTracker.setLimit(seekToDefaultPosition);
        this.resumePosition = seekToDefaultPosition;
        // Null turns tracking off in onLoadStarted; any non-null value turns it on.
        this.enabled = seekToDefaultPosition != null;
    }
}
