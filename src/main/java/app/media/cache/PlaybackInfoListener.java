/*
 * Builds a PlaybackInfo snapshot for one ExoPlayer by replacing an immutable value on each
 * relevant event. Format, track, decoder and error callbacks copy new fields into playbackInfo,
 * and a new media item clears it through resetState. buildPlaybackInfo then adds live metrics:
 * throughput from the tracker's completed requests and frame rate from the decoder counters. A
 * ChannelItemBinding keeps timestamps and previous readings between calls, so both rates are
 * measured across calls. The returned metrics are not stored back, so each build starts from the
 * last event-driven state.
 */
package app.media.cache;

import app.core.OrderingComparator;
import app.media.request.CapabilityStatus;
import app.media.request.FormatInfo;
import app.media.request.MediaRequest;
import app.media.request.MediaSegmentType;
import app.media.request.PlaybackInfo;
import app.media.request.PlaybackMetrics;
import app.media.request.PlaybackState;
import app.media.request.RequestState;
import app.media.request.RequestTracker;
import app.media.request.TrackInfo;
import state.ChannelItemBinding;

import A0.G_2;
import A0.K_2;

import D0.A_2;
import D0.v_2;

import n0.C_2;
import n0.I_2;
import n0.Q_2;
import n0.c0_2;
import n0.d0_2;
import n0.g0_2;
import n0.r;

import android.os.SystemClock;
import android.util.Log;

import androidx.media3.exoplayer.E_2;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.n_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

/**
 * The empty overrides are events it ignores; only the media item, format, track, decoder and error
 * callbacks change playbackInfo.
 */
public final class PlaybackInfoListener implements v0.b_2 {
    /**
     * Holds the throughput and frame-rate sampling state that persists between buildPlaybackInfo
     * calls.
     */
    public final ChannelItemBinding sampler;
    /**
     * Always replaced with a copy rather than changed in place, so a snapshot handed out earlier
     * keeps its values.
     */
    public PlaybackInfo playbackInfo;
    public final ExoPlayer player;
    /**
     * Last decoder counters object seen; when the player supplies a different object, frame
     * sampling starts over.
     */
    public androidx.media3.exoplayer.f_2 decoderCounters;

    public PlaybackInfoListener(E_2 e_2) {
        this.player = e_2;
        this.playbackInfo = new PlaybackInfo(1023, false);
        this.sampler = new ChannelItemBinding();
        e_2.p(this);
    }

    /**
     * Clears every sampled value and the remembered counters, so the first build after a media
     * item change takes a new baseline instead of mixing in old readings.
     */
    public final void resetState(boolean z) {
        this.playbackInfo = new PlaybackInfo(767, z);
        this.sampler.throughputSampledAt = null;
        this.sampler.lastSampleAt = null;
        this.sampler.lastState = PlaybackState.WAITING;
        this.sampler.throughput = null;
        this.sampler.frameSampleAt = null;
        this.sampler.frameSampleCount = null;
        this.sampler.frameRate = null;
        this.decoderCounters = null;
    }

    @Override
    public final void h(v0.a_2 eventTime, C_2 mediaItem) {
        // A non-null media item is passed as true and null as false.
        resetState(mediaItem != null);
    }

    /**
     * Copies MIME type, codecs, size and bit depth into a FormatInfo and labels the color transfer
     * value: 6 is HDR10, 7 HLG and 3 SDR, with a match on the MIME type checked before any of
     * them.
     */
    public static FormatInfo toFormatInfo(r format) {
        n0.j_2 colorInfo = format.A;
        String hdrType = kotlin.jvm.internal.Intrinsics.areEqual(format.n, "video/dolby-vision") ? "Dolby Vision" : (colorInfo == null || colorInfo.c != 6) ? (colorInfo == null || colorInfo.c != 7) ? (colorInfo == null || colorInfo.c != 3) ? null : "SDR" : "HLG" : "HDR10";
        // Bit depth values of zero or below are treated as unknown and stored as null.
        Integer bitDepth = (colorInfo == null || colorInfo.e <= 0) ? null : colorInfo.e;
        Integer averageBitrate = (format.g <= 0) ? null : format.g;
        // The first bitrate field is used when it is positive and the second otherwise; with 0 and
        // 128000 the result is 128000.
        Integer bitrate = averageBitrate != null ? averageBitrate : format.h;
        int bitrateValue = bitrate.intValue();
        String mimeType = format.n;
        String codecs = format.j;
        int width = format.t;
        int height = format.u;
        return new FormatInfo(mimeType, codecs, width, height, format.v, bitDepth, hdrType, bitrateValue);
    }

    @Override
    public final void r(v0.a_2 eventTime, A_2 mediaLoadData) {
    }

    @Override
    public final void x(int value, long time, v0.a_2 eventTime) {
    }

    @Override
    public final void k(v0.a_2 eventTime, r format) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(format, "format");
        // Replaces only the track info and keeps every other field.
        this.playbackInfo = PlaybackInfo.copy$default(this.playbackInfo, null, new TrackInfo(format.n, format.C, format.B), null, null, null, null, false, null, null, 1021);
    }

    @Override
    public final void y(int value, long time, v0.a_2 eventTime) {
    }

    @Override
    public final void G(v0.a_2 eventTime, r format) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(format, "format");
        // Replaces only the format info, built by toFormatInfo.
        this.playbackInfo = PlaybackInfo.copy$default(this.playbackInfo, toFormatInfo(format), null, null, null, null, null, false, null, null, 1022);
    }

    @Override
    public final void H(Q_2 player, g3.c_2 events) {
    }

    @Override
    public final void e(int value) {
    }

    @Override
    public final void s(v0.a_2 eventTime, d0_2 tracks) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tracks, "tracks");
        E2.I_2 groups = tracks.a.listIterator(0);
        while (groups.hasNext()) {
            c0_2 group = (c0_2) groups.next();
            // First selected track of the group
            c4.b_2 indices = RangesKt.until(0, group.a).iterator();
            Integer selectedIndex = null;
            while (indices.n) {
                Object candidate = indices.next();
                if (group.e[((Number) candidate).intValue()]) {
                    selectedIndex = (Integer) candidate;
                    break;
                }
            }
            if (selectedIndex != null) {
                int trackIndex = selectedIndex;
                r trackFormat = group.a(trackIndex);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(trackFormat, "getTrackFormat(...)");
                int trackType = group.b.c;
                if (trackType == 1) {
                    this.playbackInfo = PlaybackInfo.copy$default(this.playbackInfo, null, new TrackInfo(trackFormat.n, trackFormat.C, trackFormat.B), null, null, null, null, false, null, null, 1021);
                } else if (trackType == 2) {
                    // Support 4 maps to SUPPORTED and 3 to EXCEEDS_CAPABILITIES; any other value
                    // gives UNSUPPORTED.
                    int support = group.d[trackIndex];
                    this.playbackInfo = PlaybackInfo.copy$default(this.playbackInfo, toFormatInfo(trackFormat), null, null, null, support == 4 ? CapabilityStatus.SUPPORTED : support == 3 ? CapabilityStatus.EXCEEDS_CAPABILITIES : CapabilityStatus.UNSUPPORTED, null, false, null, null, 1006);
                }
            }
        }
    }

    @Override
    public final void c(v0.a_2 eventTime, v_2 loadEventInfo, A_2 mediaLoadData) {
    }

    @Override
    public final void l(v0.a_2 eventTime, v_2 loadEventInfo, A_2 mediaLoadData) {
    }

    @Override
    public final void z(v0.a_2 eventTime, v_2 loadEventInfo, A_2 mediaLoadData) {
    }

    @Override
    public final void o(v0.a_2 eventTime, v_2 loadEventInfo, A_2 mediaLoadData, IOException iOException, boolean z) {
    }

    @Override
    public final void K(androidx.media3.exoplayer.f_2 f_2) {
    }

    @Override
    public final void i(v0.a_2 eventTime, String decoderName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(decoderName, "decoderName");
        Boolean hardwareAccelerated = null;
        E_2 exoPlayer = (E_2) this.player;
        exoPlayer.i0();
        r format = exoPlayer.P;
        String mimeType;
        // When the player has no format or MIME type, the MIME type stored in videoFormat is used
        // instead.
        if (format == null || (mimeType = format.n) == null) {
            FormatInfo formatInfo = this.playbackInfo.videoFormat;
            mimeType = formatInfo != null ? formatInfo.mimeType : null;
        }
        if (mimeType != null) {
            try {
                Iterable decoderInfos = K_2.e(mimeType, false, false);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(decoderInfos, "getDecoderInfos(...)");

                A0.r decoderInfo = null;
                for (Object candidate : decoderInfos) {
                    // Decoders are matched by exact name; when there is no match the flag stays
                    // null.
                    if (kotlin.jvm.internal.Intrinsics.areEqual(((A0.r) candidate).a_3, decoderName)) {
                        decoderInfo = (A0.r) candidate;
                        break;
                    }
                }

                if (decoderInfo != null) {
                    hardwareAccelerated = decoderInfo.h;
                }
            } catch (G_2 e2) {
                // A failed decoder query only logs a warning, and the name is still recorded
                // without the flag.
                Log.w("MediaPlaybackInfo", "Cannot query decoder type for " + decoderName, e2);
            }
        }
        this.playbackInfo = PlaybackInfo.copy$default(this.playbackInfo, null, null, decoderName, hardwareAccelerated, null, null, false, null, null, 1011);
    }

    @Override
    public final void B(g0_2 videoSize) {
    }

    @Override
    public final void j(v0.a_2 eventTime, n0.K_2 error) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "error");
        n_2 exoPlaybackException = error instanceof n_2 ? (n_2) error : null;
        // Only an n_2 error with kind 1 and a format that passes the MIME check supplies a new
        // format and capability; otherwise the stored values are kept.
        r format = (exoPlaybackException == null || exoPlaybackException.n != 1) ? null : exoPlaybackException.q;
        r rendererFormat = (format == null || !I_2.k(format.n)) ? null : format;

        PlaybackInfo current = this.playbackInfo;
        FormatInfo formatInfo = rendererFormat != null ? toFormatInfo(rendererFormat) : current.videoFormat;
        // A value of 3 maps to EXCEEDS_CAPABILITIES and 4 to SUPPORTED, and anything else to
        // UNSUPPORTED, in the same way as for track support.
        CapabilityStatus capabilityStatus = rendererFormat != null ? exoPlaybackException.r == 3 ? CapabilityStatus.EXCEEDS_CAPABILITIES : exoPlaybackException.r == 4 ? CapabilityStatus.SUPPORTED : CapabilityStatus.UNSUPPORTED : this.playbackInfo.videoSupport;
        String errorName = error.a();
        int errorCode = error.b;
        this.playbackInfo = PlaybackInfo.copy$default(current, formatInfo, null, null, null, capabilityStatus, errorName, 4001 <= errorCode && errorCode < 4006, null, null, 654);
    }

    /**
     * A negative time means the player was not prepared, so it is only logged; after a first value
     * is stored, later calls change nothing.
     */
    public final void recordFirstFrame(long playerLoadMs) {
        if (playerLoadMs < 0) {
            Log.w("MediaPlaybackInfo", "Cannot record first frame before prepare");
        } else if (this.playbackInfo.firstFrameMs == null) {
            this.playbackInfo = PlaybackInfo.copy$default(this.playbackInfo, null, null, null, null, null, null, false, Long.valueOf(playerLoadMs), null, 639);
        }
    }

    public final PlaybackInfo buildPlaybackInfo(RequestTracker monitor) {
        // Each call samples the player and tracker again, but throughput is refreshed at most
        // every 2000 ms and the frame rate only after at least 2000 ms of continuous playback.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(monitor, "monitor");
        E_2 exoPlayer = (E_2) this.player;
        exoPlayer.i0();
        androidx.media3.exoplayer.f_2 currentDecoderCounters = exoPlayer.Z;
        // A different counters object invalidates the frame baseline, because its rendered count
        // starts over.
        if (this.decoderCounters != currentDecoderCounters) {
            this.sampler.frameSampleAt = null;
            this.sampler.frameSampleCount = null;
            this.sampler.frameRate = null;
            this.decoderCounters = currentDecoderCounters;
        }
        if (currentDecoderCounters != null) {
            // Synchronizes with the counter updates made on the playback thread
            synchronized (currentDecoderCounters) {
            }
        }
        E_2 exoPlayer2 = (E_2) this.player;
        exoPlayer2.i0();
        // The first matching test wins, in this order: ERROR, BUFFERING, ENDED, PAUSED, PLAYING,
        // and WAITING when none match.
        PlaybackState playbackState = exoPlayer2.k0.f != null ? PlaybackState.ERROR : ((E_2) this.player).F() == 2 ? PlaybackState.BUFFERING : ((E_2) this.player).F() == 4 ? PlaybackState.ENDED : !((E_2) this.player).E() ? PlaybackState.PAUSED : ((n0.h_2) this.player).i() ? PlaybackState.PLAYING : PlaybackState.WAITING;
        PlaybackInfo current = this.playbackInfo;
        ChannelItemBinding sampler = this.sampler;
        long uptimeMs = SystemClock.elapsedRealtime();
        Iterable requests = monitor.getRequests();
        Long renderedFrames = currentDecoderCounters != null ? Long.valueOf((long) currentDecoderCounters.e) : null;

        // The clock used here never goes below zero, so this only guards the differences below.
        if (uptimeMs < 0) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        Long lastSampleAt = (Long) sampler.lastSampleAt;
        // A gap of more than 4000 ms since the last call, or a clock that went backwards, drops
        // the frame baseline so a stale count is not averaged in.
        if (lastSampleAt != null && (uptimeMs < lastSampleAt || uptimeMs - lastSampleAt > 4000)) {
            sampler.frameSampleAt = null;
            sampler.frameSampleCount = null;
            sampler.frameRate = null;
        }
        sampler.lastSampleAt = Long.valueOf(uptimeMs);
        Long throughputSampledAt = (Long) sampler.throughputSampledAt;
        // Throughput is computed on the first call, when the clock went backwards, or once 2000 ms
        // have passed since the last computation; otherwise the earlier value is reused.
        if (throughputSampledAt == null || uptimeMs < throughputSampledAt || uptimeMs - throughputSampledAt >= 2000) {
            List completed = new ArrayList();
            for (Object item : requests) {
                MediaRequest request = (MediaRequest) item;
                // Only completed requests with bytes, a positive duration and a segment type count
                // toward throughput.
                if (request.state == RequestState.COMPLETE && request.bytesLoaded > 0L) {
                    Long durationMs = request.durationMs;
                    if ((durationMs != null ? durationMs.longValue() : 0L) > 0L && request.segmentType != null) {
                        completed.add(request);
                    }
                }
            }

            // Groups requests by segment type; the LinkedHashMap keeps the types in the order they
            // first appear.
            LinkedHashMap groups = new LinkedHashMap();
            for (Object item : completed) {
                MediaSegmentType segmentType = ((MediaRequest) item).segmentType;
                Object group = groups.get(segmentType);
                if (group == null) {
                    group = new ArrayList();
                    groups.put(segmentType, group);
                }
                ((List) group).add(item);
            }

            // Bits per second over up to five requests of each segment type, summed over the types
            Double throughput;
            if (groups.isEmpty()) {
                // With no qualifying requests, throughput becomes null rather than zero.
                throughput = null;
            } else {
                Iterator iterator = groups.values().iterator();
                double total = 0.0;
                while (iterator.hasNext()) {
                    // Each type contributes at most the first five requests after sorting with the
                    // comparator.
                    Iterable sampled = CollectionsKt.take(CollectionsKt.sortedWith((List) iterator.next(), new OrderingComparator(19)), 5);
                    double bytes = 0.0;
                    for (MediaRequest request : (Iterable<MediaRequest>) sampled) {
                        bytes += request.bytesLoaded;
                    }
                    // Multiplying by 8000 turns bytes per millisecond into bits per second;
                    // 1,000,000 bytes over 4000 ms gives 2,000,000.
                    double bits = bytes * 8000.0;
                    double durationSum = 0.0;
                    for (MediaRequest request : (Iterable<MediaRequest>) sampled) {
                        Long durationMs = request.durationMs;
                        if (durationMs == null) {
                            // This cannot happen, because every request was filtered to a positive
                            // duration above.
                            throw new IllegalStateException("Required value was null.".toString());
                        }
                        durationSum += durationMs.longValue();
                    }
                    // The rates of the segment types are added together, so two types at 1,000,000
                    // and 500,000 give 1,500,000.
                    total = bits / durationSum + total;
                }
                throughput = total;
            }
            sampler.throughput = throughput;
            sampler.throughputSampledAt = Long.valueOf(uptimeMs);
        }

        Long frameSampleAt = (Long) sampler.frameSampleAt;
        Long frameSampleCount = (Long) sampler.frameSampleCount;
        if (playbackState == PlaybackState.PLAYING && renderedFrames != null && renderedFrames >= 0) {
            // The baseline is kept only if the state is still PLAYING from the last call and
            // neither the clock nor the frame count went backwards.
            if ((PlaybackState) sampler.lastState == playbackState && frameSampleAt != null && frameSampleCount != null && uptimeMs >= frameSampleAt && renderedFrames >= frameSampleCount) {
                // Before 2000 ms have passed, both the baseline and the previous rate are left as
                // they are.
                if (uptimeMs - frameSampleAt >= 2000) {
                    double frames = renderedFrames - frameSampleCount;
                    double elapsed = uptimeMs - frameSampleAt;
                    // 120 frames over 2000 ms gives 120 × 1000 / 2000 = 60.0 frames per second.
                    sampler.frameRate = Double.valueOf((frames * 1000.0) / elapsed);
                    sampler.frameSampleAt = Long.valueOf(uptimeMs);
                    sampler.frameSampleCount = renderedFrames;
                }
            } else {
                // A new baseline is taken and the rate stays null until a full 2000 ms window has
                // passed.
                sampler.frameSampleAt = Long.valueOf(uptimeMs);
                sampler.frameSampleCount = renderedFrames;
                sampler.frameRate = null;
            }
        } else {
            // When not playing, or with no frame count available, there is no frame rate.
            sampler.frameSampleAt = null;
            sampler.frameSampleCount = null;
            sampler.frameRate = null;
        }

        // Stored so the next call can tell whether playback continued without a break.
        sampler.lastState = playbackState;

        // The metrics go only into the returned copy; playbackInfo itself is left unchanged.
        return PlaybackInfo.copy$default(current, null, null, null, null, null, null, false, null, new PlaybackMetrics((Double) sampler.throughput, (Double) sampler.frameRate, playbackState), 511);
    }
}
