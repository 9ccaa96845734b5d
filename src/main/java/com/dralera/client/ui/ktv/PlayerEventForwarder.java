/*
 * Media3 analytics listener whose behaviour depends on kind. target is cast to a PlaybackHolder
 * for kind 0 and to an HlsPlayer for any other kind. For both kinds, load starts and completions
 * go to LoadTracker.recordLoad. For HlsPlayer targets, completed loads can also set the player's
 * started and failed flags, load errors and dropped frames are logged under the ExoPlayerEngine
 * tag, and a released decoder's name must be non-null. The other overridden callbacks read kind
 * and do nothing else.
 */
package com.dralera.client.ui.ktv;

import android.util.Log;

import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

import app.player.HlsPlayer;
import app.playback.telemetry.LoadTracker;

import java.io.IOException;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PlayerEventForwarder implements AnalyticsListener {
    /**
     * Chooses the branch in each callback: 0 is the PlaybackHolder case and every other value is
     * the HlsPlayer case.
     */
    public final int kind;
    /**
     * Must match kind, because callbacks cast it without checking. A PlaybackHolder under a
     * non-zero kind, or the reverse, throws ClassCastException on the first load event.
     */
    public final Object target;

    public PlayerEventForwarder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private final void ignoreEvent(AnalyticsListener.EventTime eventTime, MediaItem value) {
    }

    private final void ignoreEvent(AnalyticsListener.EventTime eventTime, PlaybackException value) {
    }

    private final void discardEvent(AnalyticsListener.EventTime eventTime, PlaybackException value) {
    }

    private final void ignoreEvent(int value) {
    }

    private final void discardEvent(int value) {
    }

    private final void ignoreEvent(AnalyticsListener.EventTime eventTime, Tracks value) {
    }

    private final void discardEvent(AnalyticsListener.EventTime eventTime, Tracks value) {
    }

    private final void ignoreEvent(AnalyticsListener.EventTime eventTime, String str) {
    }

    private final void ignoreEvent(DecoderCounters counters) {
    }

    private final void discardEvent(DecoderCounters counters) {
    }

    private final void ignoreEvent(AnalyticsListener.EventTime eventTime, Format format) {
    }

    private final void discardEvent(AnalyticsListener.EventTime eventTime, Format format) {
    }

    private final void ignoreEvent(VideoSize value) {
    }

    private final void discardEvent(VideoSize value) {
    }

    private final void skipEvent(AnalyticsListener.EventTime eventTime, Format format) {
    }

    private final void dropEvent(AnalyticsListener.EventTime eventTime, Format format) {
    }

    private final void ignoreEvent(int count, long elapsedMs, AnalyticsListener.EventTime eventTime) {
    }

    private final void discardEvent(int count, long elapsedMs, AnalyticsListener.EventTime eventTime) {
    }

    private final void ignoreEvent(AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {
    }

    private final void discardEvent(AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {
    }

    private final void skipEvent(int count, long elapsedMs, AnalyticsListener.EventTime eventTime) {
    }

    private final void ignoreEvent(Player player, AnalyticsListener.Events events) {
    }

    private final void discardEvent(Player player, AnalyticsListener.Events events) {
    }

    private final void ignoreEvent(AnalyticsListener.EventTime eventTime, LoadEventInfo loadInfo, MediaLoadData mediaLoadData) {
    }

    private final void discardEvent(AnalyticsListener.EventTime eventTime, LoadEventInfo loadInfo, MediaLoadData mediaLoadData) {
    }

    private final void ignoreEvent(AnalyticsListener.EventTime eventTime, LoadEventInfo loadInfo, MediaLoadData mediaLoadData, IOException iOException, boolean z) {
    }

    private final void discardEvent(AnalyticsListener.EventTime eventTime, MediaItem value) {
    }

    @Override
    public final void onVideoSizeChanged(AnalyticsListener.EventTime eventTime, VideoSize value) {
        // Video size changes are not acted on for either kind.
        int kind = this.kind;
    }

    @Override
    public final void onVideoInputFormatChanged(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation evaluation) {
        // Video input format changes, like the audio ones below, are not acted on.
        int kind = this.kind;
    }

    @Override
    public final void onEvents(Player player, AnalyticsListener.Events events) {
        // Batched events are not acted on; the per-event callbacks carry all the work.
        int kind = this.kind;
    }

    @Override
    public final void onVideoEnabled(AnalyticsListener.EventTime eventTime, DecoderCounters counters) {
        int kind = this.kind;
    }

    @Override
    public final void onLoadCompleted(AnalyticsListener.EventTime eventTime, LoadEventInfo loadInfo, MediaLoadData mediaLoadData) {
        // Both kinds pass the load to LoadTracker.recordLoad. Kind 0 passes the holder's session and other kinds
        // pass the player's bandwidthMeter, so that accounting happens before the flag checks
        // below.
        switch (this.kind) {
            case 0:
                LoadTracker.recordLoad(((PlaybackHolder) this.target).getSession(), loadInfo, mediaLoadData);
                return;
            default:
                HlsPlayer hlsPlayer = (HlsPlayer) this.target;
                LoadTracker.recordLoad(hlsPlayer.bandwidthMeter, loadInfo, mediaLoadData);
                String obj = loadInfo.uri.toString();
                Intrinsics.checkNotNullExpressionValue(obj, "toString(...)");
                // dataType is read once and shared by both flag checks below.
                int i = mediaLoadData.dataType;
                // Each flag is reported once: first key load, then first media segment load
                if (!hlsPlayer.started) {
                    // Lowercasing with Locale.ROOT makes the tests ignore case the same way under
                    // every device locale. For example, a path ending in /Seg1.TS matches .ts.
                    String lowerCase = obj.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                    // started is set by a load with dataType 3, or by any URI containing .key or
                    // /key as a substring whatever its dataType. For example, a path under /keys/
                    // counts.
                    if (i == 3 || StringsKt.contains(lowerCase, ".key", false) || StringsKt.contains(lowerCase, "/key", false)) {
                        hlsPlayer.started = true;
                        HlsPlayer.getPlayTimeMs(hlsPlayer);
                    }
                }
                // This check does not depend on started, so a segment load can set failed before
                // any key load sets started.
                if (!hlsPlayer.failed) {
                    String lowerCase2 = obj.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
                    // failed needs both dataType 1 and one of the .ts, .m4s, .cmfv or .mp4
                    // substrings. A dataType 1 load of a .m3u8 URI leaves it unchanged.
                    if (i == 1 && (StringsKt.contains(lowerCase2, ".ts", false) || StringsKt.contains(lowerCase2, ".m4s", false) || StringsKt.contains(lowerCase2, ".cmfv", false) || StringsKt.contains(lowerCase2, ".mp4", false))) {
                        hlsPlayer.failed = true;
                        HlsPlayer.getPlayTimeMs(hlsPlayer);
                    }
                }
                return;
        }
    }

    @Override
    public final void onPlaybackStateChanged(AnalyticsListener.EventTime eventTime, int value) {
        // Playback state changes are not acted on.
        int kind = this.kind;
    }

    @Override
    public final void onMediaItemTransition(AnalyticsListener.EventTime eventTime, MediaItem value, int reason) {
        int kind = this.kind;
    }

    @Override
    public final void onVideoDecoderReleased(AnalyticsListener.EventTime eventTime, String str) {
        // Kind 0 accepts any decoder name, null included. Other kinds throw if the name is null
        // and otherwise do nothing.
        switch (this.kind) {
            case 0:
                return;
            default:
                Intrinsics.checkNotNullParameter(str, "decoderName");
                return;
        }
    }

    @Override
    public final void onPlayerError(AnalyticsListener.EventTime eventTime, PlaybackException value) {
        // Player errors are not handled here for either kind. In this class, failures reach the
        // log only through onLoadError.
        int kind = this.kind;
    }

    @Override
    public final void onAudioInputFormatChanged(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation evaluation) {
        int kind = this.kind;
    }

    @Override
    public final void onLoadStarted(AnalyticsListener.EventTime eventTime, LoadEventInfo loadInfo, MediaLoadData mediaLoadData) {
        // A load that completes reaches LoadTracker.recordLoad twice, on start and on completion.
        // A canceled load reaches it once, since onLoadCanceled records nothing.
        switch (this.kind) {
            case 0:
                LoadTracker.recordLoad(((PlaybackHolder) this.target).getSession(), loadInfo, mediaLoadData);
                return;
            default:
                LoadTracker.recordLoad(((HlsPlayer) this.target).bandwidthMeter, loadInfo, mediaLoadData);
                if (mediaLoadData.dataType == 4) {
                    loadInfo.uri.getHost();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onLoadError(AnalyticsListener.EventTime eventTime, LoadEventInfo loadInfo, MediaLoadData mediaLoadData, IOException iOException, boolean z) {
        // Kind 0 ignores load errors. Other kinds reject a null error and log the data type, URI
        // host and canceled flag with the exception attached.
        switch (this.kind) {
            case 0:
                return;
            default:
                Intrinsics.checkNotNullParameter(iOException, "error");
                int i = mediaLoadData.dataType;
                String host = loadInfo.uri.getHost();
                StringBuilder sb = new StringBuilder("loadError type=");
                sb.append(i);
                sb.append(" host=");
                // A URI with no host appends null, giving for example loadError type=1 host=null
                // canceled=false.
                sb.append(host);
                sb.append(" canceled=");
                sb.append(z);
                Log.w("ExoPlayerEngine", sb.toString(), iOException);
                return;
        }
    }

    @Override
    public final void onDownstreamFormatChanged(AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {
        int kind = this.kind;
    }

    @Override
    public final void onTracksChanged(AnalyticsListener.EventTime eventTime, Tracks value) {
        // Track changes are not acted on for either kind.
        int kind = this.kind;
    }

    @Override
    public final void onVideoFrameProcessingOffset(AnalyticsListener.EventTime eventTime, long elapsedMs, int count) {
        int kind = this.kind;
    }

    @Override
    public final void onDroppedVideoFrames(AnalyticsListener.EventTime eventTime, int i, long j) {
        switch (this.kind) {
            case 0:
                return;
            default:
                // Kind 0 ignores dropped frames. Other kinds log the count, the span in ms and the
                // playback position.
                StringBuilder sb = new StringBuilder("dropped-video-frames count=");
                // Example: 5 frames dropped over 1000 ms at position 42000 logs
                // dropped-video-frames count=5 overMs=1000 positionMs=42000.
                sb.append(i);
                sb.append(" overMs=");
                sb.append(j);
                sb.append(" positionMs=");
                sb.append(eventTime.currentPlaybackPositionMs);
                Log.w("ExoPlayerEngine", sb.toString());
                return;
        }
    }

    @Override
    public final void onLoadCanceled(AnalyticsListener.EventTime eventTime, LoadEventInfo loadInfo, MediaLoadData mediaLoadData) {
        // Canceled loads are not passed to LoadTracker for either kind.
        int kind = this.kind;
    }
}
