/*
 * Runs an ExoPlayer for HLS and other streams behind the PlayerEngine interface. The constructor
 * builds one HTTP data source factory, wraps it with the LoadTracker for both media source
 * factories, and sets up a decoder selector that orders decoders by preference and a buffer
 * policy. It then attaches the info collector, the segment watchdog and two event listeners.
 * loadMedia resets the per-load fields, headers, tracks and player before preparing a new item;
 * stop halts playback, and release detaches the helpers and frees the player.
 */
package app.player;

import app.playback.PlaybackEventListener;
import app.playback.telemetry.LoadTracker;
import app.playback.telemetry.PlaybackListener;
import app.playback.telemetry.PlaybackTarget;
import app.playback.telemetry.PlayerEngine;
import app.playback.telemetry2.LiveSegmentWatchdog;
import app.playback.telemetry2.PlaybackInfoCollector;
import app.device.TaggedDelegate;
import app.sqlite.DbUtils;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import androidx.media3.common.MediaItem;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.hls.DefaultHlsExtractorFactory;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;

import com.dralera.client.ui.ktv.PlayerEventForwarder;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;

import androidx.media3.exoplayer.DefaultLoadControl;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public final class HlsPlayer implements PlayerEngine {

    /**
     * Built as "<last package segment>_<versionName>" and sent only for protected targets.
     */
    public final String userAgent;

    /**
     * Shared by every load; loadMedia overwrites its user agent and default headers each time.
     */
    public final DefaultHttpDataSource.Factory dataSourceFactory;
    public final LoadTracker bandwidthMeter;
    public final HlsMediaSource.Factory mediaSourceFactory;

    public final ExoPlayer player;

    public final PlaybackInfoCollector sessionController;

    public final LiveSegmentWatchdog mediaSourceHolder;

    public PlaybackListener listener;

    /**
     * Holds the elapsedRealtime of the last loadMedia call. It stays 0 until the first load, which
     * getPlayTimeMs reports as -1.
     */
    public long startTimeMs;
    /**
     * loadMedia resets all three flags to false.
     */
    public boolean started;
    public boolean stopped;

    /**
     * Copied from the target on each load and handed to the watchdog as its resume position; it
     * may be null.
     */
    public Long seekPosition;

    /**
     * Stays empty until the first loadMedia.
     */
    public String currentUrl;
    public boolean failed;
    // Track types enabled when media is loaded
    public final LinkedHashSet selectedTrackTypes = new LinkedHashSet();

    /**
     * preferSoftwareDecoders decides the sort order in the codec selector built below.
     */
    public HlsPlayer( Context context, boolean preferSoftwareDecoders) {
        Object versionName;
        Intrinsics.checkNotNullParameter( context, "context");

        String packageName = context.getPackageName();
        Intrinsics.checkNotNullExpressionValue(packageName, "getPackageName(...)");
        // Keeps the text after the last '.', so "a.b.player" gives "player". A name with no dot is
        // kept whole, and a blank result falls back to "android-client".
        String appName = StringsKt.substringAfterLast(packageName, '.', packageName);
        if (StringsKt.isBlank(appName)) {
            appName = "android-client";
        }
        // The package lookup can throw. The failure is stored as a Result.Failure and turned into
        // null on the next line.
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable th) {
            versionName = ResultKt.createFailure(th);
        }
        String version = (String) (versionName instanceof Result.Failure ? null : versionName);

        // A null or blank version becomes "unknown", giving for example "player_unknown".
        userAgent = DbUtils.concatThree( appName, "_", StringsKt.isBlank(version != null ? version : "") ? "unknown" : version);

        dataSourceFactory = new DefaultHttpDataSource.Factory();
        dataSourceFactory.setAllowCrossProtocolRedirects(true);
        // This is the default agent; loadMedia picks between it and userAgent for each target.
        dataSourceFactory.setUserAgent("VLC/3.0.20 LibVLC/3.0.20");

        bandwidthMeter = new LoadTracker();

        // Both media source factories below read through this one wrapper, so every load is
        // counted by the same bandwidthMeter.
        TaggedDelegate upstreamFactory = new TaggedDelegate(dataSourceFactory, 5, bandwidthMeter);
        mediaSourceFactory = new HlsMediaSource.Factory(upstreamFactory);

        DefaultHlsExtractorFactory hlsExtractor = new DefaultHlsExtractorFactory(1, false);
        mediaSourceFactory.setExtractorFactory(hlsExtractor);
        mediaSourceFactory.experimentalParseSubtitlesDuringExtraction(true);
        // The policy argument is the minimum retry count for a failed loadable.
        mediaSourceFactory.setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(1));

        // Despite its name, this becomes the player's default media source factory. It serves
        // every URL that does not end in .m3u8.
        DefaultMediaSourceFactory trackSelector = new DefaultMediaSourceFactory(upstreamFactory);
        trackSelector.experimentalParseSubtitlesDuringExtraction(true);
        trackSelector.setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(1));

        // The decoders of a type in the order the decoder preference asks for: software ones first
        // when preferSoftwareDecoders is set, else hardware ones first.
        MediaCodecSelector renderersFactory = (mimeType, secure, tunneling) -> {
            // Copied into a list this code owns so the sort below can reorder it.
            List<MediaCodecInfo> decoders = new ArrayList<>(MediaCodecUtil.getDecoderInfos(mimeType, secure, tunneling));
            // Boolean.compare puts false before true, so decoders whose hardwareAccelerated
            // differs from preferSoftwareDecoders come first. With true, a software decoder gives
            // false==true, which is false, and sorts ahead of a hardware one. The sort is stable,
            // so the library's order holds within each group.
            decoders.sort((a, b) -> Boolean.compare(a.hardwareAccelerated == preferSoftwareDecoders, b.hardwareAccelerated == preferSoftwareDecoders));
            return decoders;
        };
        DefaultRenderersFactory builder = new DefaultRenderersFactory(context);
        builder.setMediaCodecSelector(renderersFactory);
        // If a decoder fails to initialise, the next one in the sorted list is tried.
        builder.setEnableDecoderFallback(true);
        builder.setAllowedVideoJoiningTimeMs(0L);
        // setBufferDurationsMs checks 250 and 750 <= 8000 <= 30000. Any new buffer figure must keep
        // that order or the checks fail before the load control is built.
        // The arguments follow the checked names: min 8000, max 30000, playback 250,
        // after-rebuffer 750.
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder().setBufferDurationsMs(8000, 30000, 250, 750).build();

        // The HLS factory is not given to the builder; loadMedia uses it directly for .m3u8 URLs.
        ExoPlayer exoPlayer = new ExoPlayer.Builder(context, builder).setMediaSourceFactory(trackSelector).setLoadControl(loadControl).build();
        this.player = exoPlayer;
        // Both helpers keep this player, and release removes their listeners through it.
        this.sessionController = new PlaybackInfoCollector(exoPlayer);
        this.mediaSourceHolder = new LiveSegmentWatchdog(exoPlayer, bandwidthMeter, new SegmentTimeoutReporter(this));

        this.currentUrl = "";

        // This final field is declared below the constructor, but it is still assigned exactly
        // once here.
        playerListener = new PlaybackEventListener(2, this);
        PlayerEventForwarder eventsForwarder = new PlayerEventForwarder(1, this);
        exoPlayer.addListener(playerListener);
        exoPlayer.addAnalyticsListener(eventsForwarder);
    }

    public final PlaybackEventListener playerListener;

    /**
     * With startTimeMs 10000 and a clock of 12500, the result is 2500 ms. Before any load it
     * returns -1.
     */
    public static final long getPlayTimeMs(HlsPlayer hlsPlayer) {
        return hlsPlayer.startTimeMs == 0 ? -1L : SystemClock.elapsedRealtime() - hlsPlayer.startTimeMs;
    }

    @Override // app.playback.telemetry.PlayerEngine
    public final long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override // app.playback.telemetry.PlayerEngine
    public final void play() {
        // This only sets playWhenReady; nothing plays until loadMedia has prepared an item.
        player.setPlayWhenReady(true);
    }

    @Override // app.playback.telemetry.PlayerEngine
    public final void loadMedia(PlaybackTarget target) {
        seekPosition = target.liveSegmentTimeoutMs;
        mediaSourceHolder.setResumePosition(seekPosition);
        currentUrl = target.url;
        // Protected targets send the app's own agent; every other target gets the default one.
        dataSourceFactory.setUserAgent(target.protectedStream ? userAgent : "VLC/3.0.20 LibVLC/3.0.20");
        startTimeMs = SystemClock.elapsedRealtime();
        started = false;
        failed = false;
        stopped = false;

        DefaultHttpDataSource.Factory factory = dataSourceFactory;
        // These replace the factory's previous default headers, and Referer is set to the stream
        // URL itself.
        Map defaultHeaders = MapsKt.mapOf(
                new Pair("Accept", "*/*"),
                new Pair("Connection", "keep-alive"),
                new Pair("Referer", target.url)
        );
        factory.setDefaultRequestProperties(defaultHeaders);
        // The old item is stopped and cleared, and the collector, tracker and track set are reset,
        // before any new state is applied.
        player.stop();
        player.clearMediaItems();
        sessionController.reset( true);
        bandwidthMeter.clear();
        selectedTrackTypes.clear();

        // Enable audio and text tracks
        ExoPlayer exoPlayer = player;
        TrackSelectionParameters currentParameters = exoPlayer.getTrackSelectionParameters();
        currentParameters.getClass();
        // buildUpon keeps every other selection setting; only the audio and text settings are
        // changed below.
        TrackSelectionParameters.Builder builder = currentParameters.buildUpon();
        builder.clearOverridesOfType(1); // TRACK_TYPE_AUDIO
        builder.clearOverridesOfType(3); // TRACK_TYPE_TEXT
        builder.setTrackTypeDisabled(1, false); // enable audio
        builder.setTrackTypeDisabled(3, false); // enable text
        exoPlayer.setTrackSelectionParameters(builder.build());
        // Mirrors the two track types just enabled.
        selectedTrackTypes.addAll(CollectionsKt.listOf(new Integer[]{1, 3}));

        // 8000 ms, the same figure as minBufferMs. A null URL produces a media item with no local
        // config.
        MediaItem mediaItem = new MediaItem.Builder().setUri(target.url).setLiveConfiguration(new MediaItem.LiveConfiguration.Builder().setTargetOffsetMs(8000L).build()).build();

        // Drops the query string, so "…/live.m3u8?token=x" tests as "…/live.m3u8". A URL with no
        // '?' is kept whole.
        String cleanUrl = StringsKt.substringBefore(target.url, '?', target.url);

        // The match ignores case, so ".M3U8" also takes the HLS path.
        if (StringsKt.endsWith(cleanUrl, ".m3u8", true)) {
            HlsMediaSource hlsMediaSource = mediaSourceFactory.createMediaSource(mediaItem);
            player.setMediaSource(hlsMediaSource);
        } else {
            player.setMediaItem(mediaItem);
        }
        // Starts loading the new item; play decides when playback begins.
        player.prepare();
    }

    @Override // app.playback.telemetry.PlayerEngine
    public final void release() {
        // The resume position is cleared before the watchdog is detached from the player.
        mediaSourceHolder.setResumePosition(null);
        // Detach the watchdog from the player
        ((ExoPlayer)mediaSourceHolder.player).removeAnalyticsListener(mediaSourceHolder);
        ((ExoPlayer)mediaSourceHolder.player).removeListener(mediaSourceHolder);
        // Detach the session controller from the player
        ((ExoPlayer)sessionController.player).removeAnalyticsListener(sessionController);
        sessionController.reset( false);
        // After this, the tracker is left disabled, since loadMedia only clears it.
        bandwidthMeter.setEnabled( false);
        // Remove listener
        player.removeListener(playerListener);

        // Release the player
        player.release();
    }

    @Override // app.playback.telemetry.PlayerEngine
    public final void stop() {
        // Unlike release, stop leaves every listener attached, so loadMedia can be called again on
        // the same instance.
        mediaSourceHolder.setResumePosition(null);
        player.stop();
    }
}
