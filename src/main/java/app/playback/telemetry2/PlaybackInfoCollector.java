/*
 * Keeps a PlaybackInfo record for the current media item. ExoPlayer analytics callbacks for
 * formats, tracks, decoders and errors update it, and it is turned into measurement snapshots on
 * demand. Each callback replaces info with a PlaybackInfo.copy that changes only the fields it
 * passes. buildInfoSnapshot derives the playback state, a bitrate from completed segment requests
 * in a LoadTracker, and a rendered frame rate, keeping its sampling windows in timingState between
 * calls. reset clears info and those windows on each media item transition, and the constructor
 * registers the collector with the player so callbacks start at once.
 */
package app.playback.telemetry2;

import app.playback.telemetry.ReadingRecencyComparator;

import app.playback.telemetry.AudioInfo;
import app.media.request.RequestState;
import app.playback.telemetry.LoadTracker;
import app.playback.telemetry.MediaRequestReading;
import app.playback.telemetry.PlaybackInfo;
import app.playback.telemetry.PlaybackMeasurements;
import app.media.request.PlaybackState;
import app.media.request.MediaSegmentType;
import app.playback.telemetry.VideoInfo;
import app.media.request.CapabilityStatus;

import common.MenuAction;

import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.media3.common.ColorInfo;
import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Tracks;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

/**
 * Listens to ExoPlayer analytics events and builds snapshots of the current playback info,
 * including bitrate and frame rate estimates.
 */
public final class PlaybackInfoCollector implements AnalyticsListener {

    public final ExoPlayer player;
    public PlaybackInfo info;
    /**
     * Sampling state carried between snapshot calls: when the bitrate was sampled and its value,
     * the last sample time, the last derived state, and the frame-rate window's start time, start
     * frame count and result.
     */
    public final MenuAction timingState;
    /**
     * The counters seen on the last snapshot; when the player returns a different instance,
     * compared by identity, the frame window restarts.
     */
    public DecoderCounters decoderCounters;

    public PlaybackInfoCollector(@NonNull ExoPlayer player) {
        this.player = player;
        this.info = new PlaybackInfo(0x3FF, false);
        this.timingState = new MenuAction();
        player.addAnalyticsListener(this);
    }

    public void reset(boolean isBackup) {
        // isBackup goes into the fresh PlaybackInfo, and all bitrate and frame-rate sampling is
        // dropped so the next snapshot starts from scratch.
        info = new PlaybackInfo(767, isBackup);
        timingState.bitrateSampledAt = null;
        timingState.lastSampleAt = null;
        timingState.state = PlaybackState.WAITING;
        timingState.decoder_freeze_time_ = null;
        timingState.windowStartMs = null;
        timingState.windowStartFrames = null;
        timingState.frameRate = null;
        decoderCounters = null;
    }

    @NonNull
    public PlaybackInfo buildInfoSnapshot(final @NonNull LoadTracker monitor) {
        DecoderCounters counters = player.getVideoDecoderCounters();
        boolean countersChanged = decoderCounters != counters;
        if (countersChanged) {
            timingState.windowStartMs = null;
            timingState.windowStartFrames = null;
            timingState.frameRate = null;
            decoderCounters = counters;
        }

        if (counters != null) {
            // Synchronizing on the counters makes their latest values visible to this thread.
            synchronized (counters) {
            }
        }
        ExoPlaybackException playerError = player.getPlayerError();

        // A player error takes priority over every other state. Playback states 2 and 4 are
        // ExoPlayer's buffering and ended. Otherwise the player is PAUSED when play is not
        // requested, PLAYING when it is actually playing, and WAITING in the rest of cases.
        PlaybackState derivedState = playerError != null ? PlaybackState.ERROR :
                player.getPlaybackState() == 2 ? PlaybackState.BUFFERING :
                        player.getPlaybackState() == 4 ? PlaybackState.ENDED :
                                !player.getPlayWhenReady() ? PlaybackState.PAUSED :
                                        (player.isPlaying() ? PlaybackState.PLAYING :
                                                PlaybackState.WAITING);

        PlaybackInfo prev = info;
        MenuAction fs = timingState;

        long now = SystemClock.elapsedRealtime();
        Iterable<MediaRequestReading> requests = monitor.getRequests();
        Long renderCount = counters != null ? Long.valueOf(counters.renderedOutputBufferCount) : null;

        if (now < 0L) throw new IllegalArgumentException("Failed requirement.".toString());

        Long lastSample = (Long) fs.lastSampleAt;
        // A gap above 4000 ms since the last snapshot, or a clock that went backwards, discards
        // the frame window; for example, snapshots at 10000 and 15000 ms restart it.
        if (lastSample != null && (now < lastSample || now - lastSample > 4000L)) {
            fs.windowStartMs = null;
            fs.windowStartFrames = null;
            fs.frameRate = null;
        }
        fs.lastSampleAt = now;

        Long baseline = (Long) fs.bitrateSampledAt;
        // The bitrate is recomputed at most every 2000 ms, and between samples the stored value is
        // reused.
        if (baseline == null || now < baseline || now - baseline >= 2000L) {
            List<MediaRequestReading> valid = new ArrayList<>();
            for (MediaRequestReading e : requests) {
                // Only completed requests that read bytes and have both a positive media duration
                // and a segment type count toward the bitrate.
                if (e.state == RequestState.COMPLETE && e.bytesRead > 0L) {
                    Long duration = e.mediaDurationMs;
                    if ((duration != null ? duration.longValue() : 0L) > 0L && e.mediaSegmentType != null) {
                        valid.add(e);
                    }
                }
            }

            // Grouping by segment type lets each type be averaged on its own before the results
            // are summed.
            Map<MediaSegmentType, List<MediaRequestReading>> grouped = new LinkedHashMap<>();
            for (MediaRequestReading e : valid) {
                List<MediaRequestReading> group = grouped.get(e.mediaSegmentType);
                if (group == null) {
                    group = new ArrayList<>();
                    grouped.put(e.mediaSegmentType, group);
                }
                group.add(e);
            }

            Double bitrate;
            if (grouped.isEmpty()) {
                bitrate = null;
            } else {
                double total = 0.0;
                for (List<MediaRequestReading> group : grouped.values()) {
                    // Each group uses at most the first five readings in ReadingRecencyComparator
                    // order.
                    Iterable<MediaRequestReading> recent =
                            CollectionsKt.take(CollectionsKt.sortedWith(group, new ReadingRecencyComparator()), 5);

                    double bytes = 0.0;
                    for (MediaRequestReading m : recent) {
                        bytes += (double) m.bytesRead;
                    }
                    double weightedBps = bytes * 8000.0;

                    double totalDuration = 0.0;
                    for (MediaRequestReading m : recent) {
                        Long duration = m.mediaDurationMs;
                        if (duration == null) throw new IllegalStateException("Required value was null.".toString());
                        totalDuration += (double) duration.longValue();
                    }

                    // Bytes times 8 bits times 1000, divided by milliseconds of media, gives bits
                    // per second. For example, 2,500,000 bytes over 10,000 ms gives 2,000,000, and
                    // a second group at 128,000 raises the total to 2,128,000.
                    total = weightedBps / totalDuration + total;
                }
                bitrate = total;
            }

            fs.decoder_freeze_time_ = bitrate;
            fs.bitrateSampledAt = now;
        }

        Long start = (Long) fs.windowStartMs;
        Long frameStart = (Long) fs.windowStartFrames;

        // The frame rate is measured only while PLAYING with decoder counters present; any other
        // state clears the window and the rate.
        if (derivedState == PlaybackState.PLAYING && renderCount != null && renderCount >= 0) {
            boolean sameState = fs.state == derivedState;
            // The window restarts on entering PLAYING, when a start value is missing, or when time
            // or the frame count has gone backwards; the rate stays null until a full window has
            // passed.
            if (!sameState || start == null || frameStart == null || now < start || renderCount < frameStart) {
                fs.windowStartMs = now;
                fs.windowStartFrames = renderCount;
                fs.frameRate = null;
            } else {
                long elapsed = now - start;
                // After at least 2000 ms the rate is rendered frames per second, for example 120
                // frames in 2000 ms gives 60.0, and the next window starts at this sample.
                if (elapsed >= 2000L) {
                    double rate = ((double)(renderCount - frameStart) * 1000.0) / (double)(now - start);
                    fs.frameRate = rate;
                    fs.windowStartMs = now;
                    fs.windowStartFrames = renderCount;
                }
            }
        } else {
            fs.windowStartMs = null;
            fs.windowStartFrames = null;
            fs.frameRate = null;
        }

        // Saved so the next call can tell whether PLAYING carried on.
        fs.state = derivedState;

        PlaybackMeasurements measurements = new PlaybackMeasurements(
            (Double) fs.decoder_freeze_time_,
            (Double) fs.frameRate,
            derivedState);

        // Only the measurements differ in the returned copy; the stored info is not replaced by
        // the snapshot.
        return PlaybackInfo.copy(prev, null, null, null, null, null, null, false, null, measurements, 511);
    }

    @Override
    public void onMediaItemTransition(@NonNull EventTime eventTime, @Nullable MediaItem current, int reason) {
        // reset gets true when there is a new item and false when there is none.
        reset(current != null);
    }

    @Override
    public void onVideoInputFormatChanged(@NonNull EventTime eventTime, @NonNull Format format, @Nullable DecoderReuseEvaluation evaluation) {
        info = PlaybackInfo.copy(info, toFormatInfo(format), null, null, null, null, null, false, null, null, 1022);
    }

    @Override
    public void onAudioInputFormatChanged(@NonNull EventTime eventTime, @NonNull Format format, @Nullable DecoderReuseEvaluation evaluation) {
        info = PlaybackInfo.copy(info, null, new AudioInfo(format.sampleMimeType, format.sampleRate, format.channelCount), null, null, null, null, false, null, null, 1021);
    }

    @Override
    public void onPlayerError(@NonNull EventTime eventTime, @NonNull PlaybackException playbackException) {
        // Only renderer errors (type 1) carry a renderer format, and only a video one is kept;
        // otherwise the earlier video info and support level stay.
        Format fmt = (playbackException instanceof ExoPlaybackException ? (ExoPlaybackException) playbackException : null) != null &&
                ((ExoPlaybackException)playbackException).type == 1 ?
                ((ExoPlaybackException)playbackException).rendererFormat : null;
        if (fmt != null && !MimeTypes.isVideo(fmt.sampleMimeType)) fmt = null;

        PlaybackInfo prev = info;
        VideoInfo f = fmt != null ? toFormatInfo(fmt) : prev.video;

        // Renderer support levels 3 and 4 are ExoPlayer's exceeds-capabilities and handled levels;
        // any other level maps to UNSUPPORTED.
        CapabilityStatus videoSupport = fmt != null ? (
                        ((ExoPlaybackException)playbackException).rendererFormatSupport == 3 ? CapabilityStatus.EXCEEDS_CAPABILITIES :
                        ((ExoPlaybackException)playbackException).rendererFormatSupport == 4 ? CapabilityStatus.SUPPORTED : CapabilityStatus.UNSUPPORTED
                ) : info.videoSupport;

        // Codes 4001 through 4005, ExoPlayer's decoder error codes, set the flag; 4003 gives true
        // and 4006 gives false.
        boolean isDowngradableErrorCode = playbackException.errorCode >= 4001 && playbackException.errorCode < 4006;

        info = PlaybackInfo.copy(prev, f, null, null, null, videoSupport, playbackException.getErrorCodeName(), isDowngradableErrorCode, null, null, 654);
    }

    @Override
    public void onVideoDecoderInitialized(@NonNull EventTime eventTime, @NonNull String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        // Uses the player's current video MIME type, and falls back to the last recorded video
        // info.
        Format videoFormat = player.getVideoFormat();
        String mime;
        if (videoFormat == null || (mime = videoFormat.sampleMimeType) == null) {
            VideoInfo video = info.video;
            mime = video != null ? video.mimeType : null;
        }

        Boolean hw = null;
        if (mime != null) {
            try {
                // Searches the non-secure, non-tunneling decoders for this MIME type by name to
                // learn whether the named one is hardware accelerated; if it is not found or the
                // query fails, hw stays null.
                Iterable<MediaCodecInfo> decoderInfos = MediaCodecUtil.getDecoderInfos(mime, false, false);
                MediaCodecInfo decoderInfo = null;
                for (MediaCodecInfo candidate : decoderInfos) {
                    if (Objects.equals(candidate.name, decoderName)) {
                        decoderInfo = candidate;
                        break;
                    }
                }
                if (decoderInfo != null) {
                    hw = decoderInfo.hardwareAccelerated;
                }
            } catch (MediaCodecUtil.DecoderQueryException e) {
                Log.w("MediaPlaybackInfo", "Cannot query decoder type for " + decoderName, e);
            }
        }

        info = PlaybackInfo.copy(info, null, null, decoderName, hw, null, null, false, null, null, 1011);
    }

    @Override
    public void onTracksChanged(@NonNull EventTime eventTime, @NonNull Tracks tracks) {
        // Each group updates info from its first selected track. Track types 1 and 2 are audio and
        // video, and other types are skipped. A later group of the same type overwrites an earlier
        // one.
        for (Tracks.Group trackGroupInfo : tracks.getGroups()) {
            // First selected track of the group, if any.
            Integer trackIndex = null;
            for (int i = 0; i < trackGroupInfo.length; i++) {
                if (trackGroupInfo.isTrackSelected(i)) {
                    trackIndex = Integer.valueOf(i);
                    break;
                }
            }

            if (trackIndex == null) continue;
            int idx = trackIndex.intValue();

            Format format = trackGroupInfo.getTrackFormat(idx);

            switch (trackGroupInfo.getType()) {
                case 1 -> {
                    PlaybackInfo prev = info;
                    int sampleRate = format.sampleRate;
                    String mimeType = format.sampleMimeType;
                    info = PlaybackInfo.copy(prev, null, new AudioInfo(mimeType, sampleRate, format.channelCount), null, null, null, null, false, null, null, 1021);
                }
                case 2 -> {
                    PlaybackInfo prev2 = info;
                    VideoInfo f = toFormatInfo(format);

                    int support = trackGroupInfo.getTrackSupport(idx);
                    // Support levels map the same way as in onPlayerError.
                    CapabilityStatus videoSupport = support == 3 ? CapabilityStatus.EXCEEDS_CAPABILITIES :
                            support == 4 ? CapabilityStatus.SUPPORTED : CapabilityStatus.UNSUPPORTED;

                    info = PlaybackInfo.copy(prev2, f, null, null, null, videoSupport, null, false, null, null, 1006);
                }
                default -> {
                }
            }
        }
    }

    /**
     * Negative times are rejected with a warning, and only the first recorded first-frame time is
     * kept until the next reset.
     */
    public void recordFirstFrame(long elapsedMs) {
        if (elapsedMs < 0) {
            Log.w("MediaPlaybackInfo", "Cannot record first frame before prepare");
            return;
        }
        PlaybackInfo playbackinfo = info;

        if (playbackinfo.firstFrameElapsedMs == null) {
            info = PlaybackInfo.copy(playbackinfo, null, null, null, null, null, null, false, elapsedMs, null, 639);
        }
    }

    public static VideoInfo toFormatInfo(Format format) {
        ColorInfo colorInfo = format.colorInfo;
        // The Dolby Vision MIME type is checked first, then color transfer 6 as HDR10, 7 as HLG
        // and 3 as SDR; anything else gives null.
        String dynamicRange = Objects.equals(format.sampleMimeType, MimeTypes.VIDEO_DOLBY_VISION) ? "Dolby Vision" :
                colorInfo != null && colorInfo.colorTransfer == 6 ? "HDR10" :
                colorInfo != null && colorInfo.colorTransfer == 7 ? "HLG" :
                colorInfo != null && colorInfo.colorTransfer == 3 ? "SDR" : null;

        // A luma bit depth that is not positive is reported as null.
        Integer bitDepth = colorInfo != null && colorInfo.lumaBitdepth > 0 ? Integer.valueOf(colorInfo.lumaBitdepth) : null;

        int averageBitrate = format.averageBitrate;
        // Prefers a positive average bitrate and otherwise passes the peak bitrate as it is, even
        // if it is unset.
        Integer bitratePaths = averageBitrate > 0 ? Integer.valueOf(averageBitrate) : null;

        return new VideoInfo(format.sampleMimeType, format.codecs, format.width, format.height, format.frameRate, bitDepth, dynamicRange, bitratePaths != null ? bitratePaths : Integer.valueOf(format.peakBitrate));
    }
}
