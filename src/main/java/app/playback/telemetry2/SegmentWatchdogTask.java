/*
 * Carries out the watchdog's delayed work on its handler, reading and changing the
 * LiveSegmentWatchdog fields directly. The timeout action finds the oldest load past its limit
 * and, on a live HLS playlist without an end tag, marks the matching requests as errors in the
 * LoadTracker, records the load's end time in liveEndMs, disables tracks, and posts the resume and
 * failure actions. The resume action looks for the first playlist segment at or after that end
 * time, seeks there and restores the tracks. The failure action acts only if liveEndMs is still
 * set.
 */
package app.playback.telemetry2;

import kotlin.jvm.internal.Intrinsics;

import app.device.TaggedDelegate;
import app.media.request.RequestState;
import app.playback.telemetry.LoadTracker;
import app.playback.telemetry.MediaLoad;

import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.exoplayer.hls.HlsManifest;
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist;

import android.os.SystemClock;
import android.util.Log;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.ExoPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import kotlin.collections.CollectionsKt;

/**
 * Runs one of the watchdog's tasks: 0 discards a stalled live segment load,
 * 1 resumes playback after the skipped segment, any other value reports a failure.
 */
public final class SegmentWatchdogTask implements Runnable {
    /**
     * Selects the branch of run: 0, 1, or any other value.
     */
    public final int action;
    public final LiveSegmentWatchdog watchdog;

    public SegmentWatchdogTask(LiveSegmentWatchdog watchdog, int action) {
        this.action = action;
        this.watchdog = watchdog;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                LiveSegmentWatchdog watchdog = this.watchdog;
                // Same elapsed-realtime clock as MediaLoad.startedAtMs, which comes from the load
                // event.
                long now = SystemClock.elapsedRealtime();
                TaggedDelegate loadTracker = watchdog.loadTracker;
                Long timeoutMs = (Long) loadTracker.secondary;
                MediaLoad mediaLoad;
                if (timeoutMs != null) {
                    long timeout = timeoutMs;
                    Iterable loads = ((LinkedHashMap) loadTracker.primary).values();
                    ArrayList expiredLoads = new ArrayList<>();
                    for (Object load : loads) {
                        // A load expires once exactly timeout ms have passed: with timeout 8000, a
                        // load started at 1000 is expired at now 9000 but not at 8999.
                        if (now - ((MediaLoad) load).startedAtMs >= timeout) {
                            expiredLoads.add(load);
                        }
                    }
                    // Pick the expired load that started first.
                    Iterator iterator = expiredLoads.iterator();
                    Object oldest;
                    if (!iterator.hasNext()) {
                        oldest = null;
                    } else {
                        oldest = iterator.next();
                        if (iterator.hasNext()) {
                            long oldestStart = ((MediaLoad) oldest).startedAtMs;
                            do {
                                Object next = iterator.next();
                                long nextStart = ((MediaLoad) next).startedAtMs;
                                // The strict comparison keeps the one earlier in map order when
                                // two loads started at the same time.
                                if (oldestStart > nextStart) {
                                    oldest = next;
                                    oldestStart = nextStart;
                                }
                            } while (iterator.hasNext());
                        }
                    }
                    mediaLoad = (MediaLoad) oldest;
                } else {
                    mediaLoad = null;
                }
                // When no load has expired nothing is reposted here; the next load event re-arms
                // the check through scheduleTimeoutCheck.
                if (mediaLoad != null) {
                    ExoPlayer exoPlayer = watchdog.player;
                    Timeline timeline = exoPlayer.getCurrentTimeline();
                    Object manifest;
                    if (timeline.isEmpty()) {
                        manifest = null;
                    } else {
                        manifest = timeline.getWindow(exoPlayer.getCurrentMediaItemIndex(), new Timeline.Window()).manifest;
                    }
                    HlsManifest hlsManifest;
                    if (manifest instanceof HlsManifest) {
                        hlsManifest = (HlsManifest) manifest;
                    } else {
                        hlsManifest = null;
                    }
                    // With hasEndTag false the media playlist is still open and later segments can
                    // appear; for non-live, non-HLS or ended playlists the else branch turns the
                    // whole watchdog off instead of skipping.
                    if (watchdog.player.isCurrentMediaItemLive() && hlsManifest != null && !hlsManifest.mediaPlaylist.hasEndTag) {
                        Log.w("LiveSegmentWatchdog",
                                "Discarding live segment load=" + mediaLoad.id + " elapsedMs=" + (now - mediaLoad.startedAtMs)
                                + " endMs=" + mediaLoad.endPositionMs);
                        LoadTracker cache = watchdog.cache;
                        String requestKey = mediaLoad.requestKey;
                        // The lock on cache covers both the scan of requestKeys and the updates,
                        // against other code synchronizing on the same LoadTracker.
                        synchronized (cache) {
                            LinkedHashMap requestKeys = cache.requestKeys;
                            LinkedHashMap matchingLoads = new LinkedHashMap<>();
                            for (Map.Entry entry : (Set<Map.Entry>) requestKeys.entrySet()) {
                                if (Intrinsics.areEqual((String) entry.getValue(), requestKey)) {
                                    matchingLoads.put(entry.getKey(), entry.getValue());
                                }
                            }
                            // Ids are gathered first and copied to a list, so update never runs
                            // while requestKeys is being iterated.
                            Iterator iterator = CollectionsKt.toList(matchingLoads.keySet()).iterator();
                            while (iterator.hasNext()) {
                                LoadTracker.update$default(cache, ((Number) iterator.next()).longValue(), RequestState.ERROR,
                                        now, "LiveSegmentTimeout", 40);
                            }
                        }
                        // Together with liveEndMs being non-null, which makes onLoadStarted return
                        // early, this keeps new loads out of the tracker until the resume action
                        // calls setLimit with the saved resume position.
                        watchdog.loadTracker.setLimit(null);
                        watchdog.liveEndMs = mediaLoad.endPositionMs;
                        // Saved before being changed, so the resume action or setResumePosition
                        // can restore the original selection.
                        watchdog.savedTrackParameters = watchdog.player.getTrackSelectionParameters();
                        ExoPlayer player = watchdog.player;
                        TrackSelectionParameters trackParameters = player.getTrackSelectionParameters();
                        // Disable the player's tracks until the playlist advances past the skipped segment.
                        TrackSelectionParameters.Builder builder = trackParameters.buildUpon();
                        // Types 2, 1, 3 and 5 are the media3 video, audio, text and metadata track
                        // types.
                        builder.setTrackTypeDisabled(2, true);
                        builder.setTrackTypeDisabled(1, true);
                        builder.setTrackTypeDisabled(3, true);
                        builder.setTrackTypeDisabled(5, true);
                        player.setTrackSelectionParameters(builder.build());
                        // The failure action is cancelled only by a successful resume or by
                        // setResumePosition; the resume action is posted at once in case the
                        // current playlist already has a successor segment.
                        watchdog.handler.postDelayed(watchdog.failureTask, 15000L);
                        watchdog.handler.post(watchdog.resumeTask);
                    } else {
                        watchdog.setResumePosition(null);
                    }
                }
                return;
            }
            case 1: {
                LiveSegmentWatchdog watchdog = this.watchdog;
                // Null means the skip already ended or was reset, so a late resume post does
                // nothing.
                Long liveEndMs = watchdog.liveEndMs;
                if (liveEndMs != null) {
                    long endMs = liveEndMs;
                    ExoPlayer player = watchdog.player;
                    ExoPlayer exoPlayer = player;
                    if (!exoPlayer.getCurrentTimeline().isEmpty()) {
                        ExoPlayer basePlayer = player;
                        ExoPlayer currentPlayer = basePlayer;
                        Timeline timeline = currentPlayer.getCurrentTimeline();
                        Object manifest;
                        if (timeline.isEmpty()) {
                            manifest = null;
                        } else {
                            manifest = timeline.getWindow(currentPlayer.getCurrentMediaItemIndex(), new Timeline.Window()).manifest;
                        }
                        HlsManifest hlsManifest;
                        if (manifest instanceof HlsManifest) {
                            hlsManifest = (HlsManifest) manifest;
                        } else {
                            hlsManifest = null;
                        }
                        if (hlsManifest != null) {
                            Timeline.Window window = exoPlayer.getCurrentTimeline().getWindow(exoPlayer.getCurrentMediaItemIndex(), new Timeline.Window());
                            // The window's offset into its first period is subtracted from
                            // liveEndMs below before comparing with segment start times.
                            long windowOffsetMs = Util.usToMs(window.positionInFirstPeriodUs);
                            Iterable segments = hlsManifest.mediaPlaylist.segments;
                            ArrayList contentSegments = new ArrayList<>();
                            for (Object segment : segments) {
                                // Segments marked with a gap tag are left out, so resume never
                                // lands on one.
                                if (!((HlsMediaPlaylist.Segment) segment).hasGapTag) {
                                    contentSegments.add(segment);
                                }
                            }
                            // Segment start times, rounded up to milliseconds.
                            ArrayList segmentStartsMs = new ArrayList<>(contentSegments.size());
                            for (HlsMediaPlaylist.Segment segment : (ArrayList<HlsMediaPlaylist.Segment>) contentSegments) {
                                // Rounding up: 2000500 µs becomes (2000500 + 999) / 1000 = 2001
                                // ms.
                                segmentStartsMs.add(Long.valueOf((segment.relativeStartTimeUs + 999) / 1000));
                            }
                            long defaultPositionMs = Util.usToMs(window.defaultPositionUs);
                            // Example: liveEndMs 60000 and offset 50000 give 10000; with starts 0,
                            // 6000, 12000 the resume point is 12000. If no start reaches 10000,
                            // resumeMs stays null and the action waits for the next timeline
                            // change or the failure action.
                            long relativeEndMs = endMs - windowOffsetMs;
                            Long resumeMs;
                            if (relativeEndMs >= 0L) {
                                // First segment that starts at or after the skipped segment's end.
                                Iterator iterator = segmentStartsMs.iterator();
                                Object found = null;
                                while (iterator.hasNext()) {
                                    Object start = iterator.next();
                                    if (((Number) start).longValue() >= relativeEndMs) {
                                        found = start;
                                        break;
                                    }
                                }
                                resumeMs = (Long) found;
                            } else {
                                // A negative relative end means the skipped segment ended before
                                // the window begins, so the window's default position is used,
                                // unless that is negative too.
                                resumeMs = defaultPositionMs;
                                if (defaultPositionMs < 0L) {
                                    resumeMs = null;
                                }
                            }
                            if (resumeMs != null) {
                                long positionMs = resumeMs;
                                Log.w("LiveSegmentWatchdog",
                                        "Resuming after skipped live segment positionMs=" + positionMs);
                                // Cancelling failureTask and clearing liveEndMs first ends the
                                // skip, so a queued failure or repeated resume post does nothing.
                                watchdog.handler.removeCallbacks(watchdog.failureTask);
                                watchdog.liveEndMs = null;
                                watchdog.loadTracker.setLimit(watchdog.resumePosition);
                                // A position-only seek stays within the current media item.
                                basePlayer.seekTo(positionMs);
                                TrackSelectionParameters savedTrackParameters = watchdog.savedTrackParameters;
                                if (savedTrackParameters != null) {
                                    exoPlayer.setTrackSelectionParameters(savedTrackParameters);
                                }
                                watchdog.savedTrackParameters = null;
                            }
                        }
                    }
                }
                return;
            }
            default: {
                LiveSegmentWatchdog watchdog = this.watchdog;
                // If the resume action already ran, liveEndMs is null and nothing is reported.
                if (watchdog.liveEndMs != null) {
                    Log.e("LiveSegmentWatchdog", "No successor available after live segment timeout");
                    // Cancels pending tasks, restores the saved tracks and turns tracking off
                    // before the player is stopped and the error reaches errorHandler.
                    watchdog.setResumePosition(null);
                    watchdog.player.stop();
                    IOException error = new IOException("Live playlist did not advance after segment timeout");
                    watchdog.errorHandler.invoke(error);
                }
                return;
            }
        }
    }
}
