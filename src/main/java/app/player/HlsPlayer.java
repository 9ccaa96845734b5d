package app.player;

import app.dispatch.FocusRunnable;
import app.dispatch.MultiModeAdapter;
import app.playback.PlaybackEventListener;
import app.playback.telemetry.LoadTracker;
import app.playback.telemetry.PlaybackListener;
import app.playback.telemetry.PlaybackTarget;
import app.playback.telemetry.PlayerEngine;
import app.playback.telemetry2.LiveSegmentWatchdog;
import app.playback.telemetry2.PlaybackInfoCollector;
import app.privilor.DispatchLambda;
import app.device.TaggedDelegate;
import app.session.Clock;
import app.session.ValueSupplier;
import app.sqlite.DbUtils;

import collect.CueList;

import trackselection.LocalDataContinuation;
import trackselection.TrackParametersBuilder;

import upstream.BandwidthSource;
import upstream.BufferAllocator;
import upstream.ErrorPolicy;
import upstream.ListenerEntry;
import upstream.MutableStateFlow;

import lang.Failure;
import lang.VodEpisodeContext;

import callbacks.CallbackRunnable;

import app.security.ArrayUtils2;
import app.security.MapUtil;

import checks.Intrinsics;

import datasource.SyncContinuation;

import analytics.EventDispatcher;

import text.StringUtils;
import text.StringUtils2;

import media.AccountPrimaryAction;
import media.AppCoroutineScope;
import media.AppSettingOptions;
import media.AppSettings;
import media.ContentPage;
import media.DrmSettings;
import media.EpgProgram;
import media.LibraryInfo;
import media.LocalMediaConfig;
import media.MediaEntry;

import hls.ExtractorFactory;
import hls.HlsSource;

import cues.CueSet;

import com.dralera.client.ui.ktv.PlayerEventForwarder;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;

import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.ExoPlayerImpl;
import androidx.media3.exoplayer.c0_2;
import androidx.media3.exoplayer.d_2;
import androidx.media3.exoplayer.hls.HlsMediaSource$Factory;
import androidx.media3.exoplayer.m_2;
import androidx.media3.exoplayer.x_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Routes URLs ending in .m3u8 through mediaSourceFactory and hands everything else to the player
 * as a plain media item.
 */
public final class HlsPlayer implements PlayerEngine {

    public final String userAgent;

    public final SyncContinuation dataSourceFactory;
    public final LoadTracker bandwidthMeter;
    public final HlsMediaSource$Factory mediaSourceFactory;

    public final ExoPlayerImpl player;

    public final PlaybackInfoCollector sessionController;

    public final LiveSegmentWatchdog mediaSourceHolder;

    public PlaybackListener listener;

    /**
     * Zero means loadMedia has not run yet; getPlayTimeMs reports -1 for that state.
     */
    public long startTimeMs;
    public boolean started;
    public boolean stopped;

    public Long seekPosition;

    public String currentUrl;
    public boolean failed;
    // Track types enabled when media is loaded
    public final LinkedHashSet selectedTrackTypes = new LinkedHashSet();

    public HlsPlayer( Context context, boolean useChunklessPreparation) {
        Object versionName;
        Intrinsics.checkParameterNotNull( context, "context");

        String packageName = context.getPackageName();
        Intrinsics.checkValueNotNull(packageName, "getPackageName(...)");
        // Takes the part after the last '.', with the full package name passed as the fallback. A
        // blank result becomes "android-client".
        String appName = StringUtils.substringAfterLast(packageName, '.', packageName);
        if (StringUtils2.isBlank(appName)) {
            appName = "android-client";
        }
        // Any failure here becomes a Failure value and then null, so the user agent ends in
        // "unknown" instead of throwing.
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable th) {
            versionName = Intrinsics.createFailure(th);
        }
        String version = (String) (versionName instanceof Failure ? null : versionName);

        // For example "tv" and "1.2" give "tv_1.2", and a null or blank version gives
        // "tv_unknown".
        userAgent = DbUtils.concatThree( appName, "_", StringUtils2.isBlank(version != null ? version : "") ? "unknown" : version);

        dataSourceFactory = new SyncContinuation( 1);
        dataSourceFactory.followRedirects = true;
        // This is the default agent. loadMedia switches to the app-derived agent only for
        // protected streams.
        dataSourceFactory.userAgent = "VLC/3.0.20 LibVLC/3.0.20";

        bandwidthMeter = new LoadTracker();

        TaggedDelegate upstreamFactory = new TaggedDelegate(dataSourceFactory, 5, bandwidthMeter);
        mediaSourceFactory = new HlsMediaSource$Factory(upstreamFactory);

        ExtractorFactory hlsExtractor = new ExtractorFactory(1, false);
        mediaSourceFactory.b = hlsExtractor;
        hlsExtractor.enabled = true;
        mediaSourceFactory.g = new ErrorPolicy(1);

        Clock trackSelector = new Clock(upstreamFactory);
        trackSelector.setEnabled(true);
        trackSelector.setErrorPolicy(new ErrorPolicy(1));

        x_2 renderersFactory = new x_2( 2, useChunklessPreparation);
        m_2 builder = new m_2(context);
        builder.f = renderersFactory;
        builder.e = true;
        builder.d = 0L;
        // These checks enforce 250 and 750 <= 8000 <= 30000. Any new buffer figure must keep that
        // order or the checks fail before the load control is built.
        DefaultLoadControl.assertGreaterOrEqual(250, 0, "bufferForPlaybackMs", "0");
        DefaultLoadControl.assertGreaterOrEqual(750, 0, "bufferForPlaybackAfterRebufferMs", "0");
        DefaultLoadControl.assertGreaterOrEqual(8000, 250, "minBufferMs", "bufferForPlaybackMs");
        DefaultLoadControl.assertGreaterOrEqual(8000, 750, "minBufferMs", "bufferForPlaybackAfterRebufferMs");
        DefaultLoadControl.assertGreaterOrEqual(30000, 8000, "maxBufferMs", "minBufferMs");
        // The arguments follow the checked names: min 8000, max 30000, playback 250,
        // after-rebuffer 750.
        DefaultLoadControl loadControl = new DefaultLoadControl(new BufferAllocator(), 8000, 30000, 250, 750, true);

        androidx.media3.exoplayer.p_2 exoPlayerBuilder = new androidx.media3.exoplayer.p_2( context, builder);
        androidx.media3.common.util.b_2.k(!exoPlayerBuilder.v);
        exoPlayerBuilder.d = new ValueSupplier(1, trackSelector);
        androidx.media3.common.util.b_2.k(!exoPlayerBuilder.v);
        exoPlayerBuilder.f = new ValueSupplier(3, loadControl);
        androidx.media3.common.util.b_2.k(!exoPlayerBuilder.v);
        exoPlayerBuilder.v = true;
        ExoPlayerImpl exoPlayer = new ExoPlayerImpl( exoPlayerBuilder);
        this.player = exoPlayer;
        this.sessionController = new PlaybackInfoCollector(exoPlayer);
        this.mediaSourceHolder = new LiveSegmentWatchdog(exoPlayer, bandwidthMeter, new DispatchLambda(15, this));

        this.currentUrl = "";

        // A final field declared below, assigned once here. release removes this exact instance,
        // so it must not be replaced.
        playerListener = new PlaybackEventListener(2, this);
        PlayerEventForwarder eventsForwarder = new PlayerEventForwarder(1, this);
        exoPlayer.l.a(playerListener);
        exoPlayer.o(eventsForwarder);
    }

    public final PlaybackEventListener playerListener;

    /**
     * Example: if startTimeMs is 10000 and elapsedRealtime is 12500, the result is 2500. The clock
     * is elapsedRealtime, so wall-clock changes do not affect it.
     */
    public static final long getPlayTimeMs(HlsPlayer hlsPlayer) {
        return hlsPlayer.startTimeMs == 0 ? -1L : SystemClock.elapsedRealtime() - hlsPlayer.startTimeMs;
    }

    @Override // app.playback.telemetry.PlayerEngine
    public final long getCurrentPosition() {
        return player.x();
    }

    @Override // app.playback.telemetry.PlayerEngine
    public final void play() {
        player.S(true);
    }

    @Override // app.playback.telemetry.PlayerEngine
    public final void loadMedia(PlaybackTarget target) {
        seekPosition = target.liveSegmentTimeoutMs;
        mediaSourceHolder.setResumePosition(seekPosition);
        currentUrl = target.url;
        // Chosen again on every load, so the previous target's agent never carries over.
        dataSourceFactory.userAgent = target.protectedStream ? userAgent : "VLC/3.0.20 LibVLC/3.0.20";
        // This restarts the play-time clock and clears the per-load flags before the new media
        // starts.
        startTimeMs = SystemClock.elapsedRealtime();
        started = false;
        failed = false;
        stopped = false;

        SyncContinuation factory = dataSourceFactory;
        Map defaultHeaders = MapUtil.mapOf(
                new VodEpisodeContext("Accept", "*/*"),
                new VodEpisodeContext("Connection", "keep-alive"),
                new VodEpisodeContext("Referer", target.url)
        );
        TaggedDelegate dataSource = (TaggedDelegate)factory.requestHeaders;
        // Clearing and refilling happen under one lock, so readers that lock the same object never
        // see an empty map or a mix of old and new headers.
        synchronized (dataSource) {
            dataSource.primary = null;
            ((HashMap)dataSource.secondary).clear();
            ((HashMap)dataSource.secondary).putAll(defaultHeaders);
        }
        // State from the previous item is reset before the new one is set.
        player.Y();
        player.a();
        sessionController.reset( true);
        bandwidthMeter.clear();
        selectedTrackTypes.clear();

        // Enable audio and text tracks
        ExoPlayerImpl exoPlayer = player;
        LocalDataContinuation currentParameters = exoPlayer.G();
        currentParameters.getClass();
        TrackParametersBuilder builder = new TrackParametersBuilder(currentParameters);
        // Overrides are cleared and types 1 and 3 are re-enabled. selectedTrackTypes mirrors these
        // two types, so change both together.
        builder.clearOverrides(1); // TRACK_TYPE_AUDIO
        builder.clearOverrides(3); // TRACK_TYPE_TEXT
        builder.setDisabled(1, false); // enable audio
        builder.setDisabled(3, false); // enable text
        exoPlayer.V(builder.build());
        selectedTrackTypes.addAll(ArrayUtils2.listOf(new Integer[]{1, 3}));

        AccountPrimaryAction emptyTracks = new AccountPrimaryAction();
        List emptyList = Collections.emptyList();
        CueList immutableList = CueList.EMPTY;
        AppCoroutineScope nullString = AppCoroutineScope.DEFAULT;
        Uri parse = target.url == null ? null : Uri.parse(target.url);

        AppSettingOptions opts = new AppSettingOptions();
        // 8000 ms, the same figure as minBufferMs.
        opts.targetOffsetMs = 8000L;
        AppSettings connectOpts = new AppSettings(opts);
        AppSettingOptions opts2 = new AppSettingOptions(connectOpts);

        androidx.media3.exoplayer.audio.E_2 drmConfig = new androidx.media3.exoplayer.audio.E_2();
        // A Uri in e is allowed only together with a UUID in d. With no UUID, no DrmSettings are
        // attached.
        androidx.media3.common.util.b_2.k(((Uri)drmConfig.e) == null || ((UUID)drmConfig.d) != null);

        // A null URL produces a media item with no local config.
        LocalMediaConfig localConfig = parse != null ? new LocalMediaConfig(
                parse,
                null,
                ((UUID) drmConfig.d) != null ? new DrmSettings(drmConfig) : null,
                emptyList,
                null,
                immutableList,
                null,
                -9223372036854775807L
        ) : null;
        MediaEntry mediaItem = new MediaEntry("", new EpgProgram(emptyTracks), localConfig, new AppSettings(opts2), ContentPage.EMPTY,  nullString);

        // The query is removed first, so "a/index.m3u8?token=x" still matches the .m3u8 check.
        String cleanUrl = StringUtils.substringBefore(target.url, '?');

        if (StringUtils2.endsWith(cleanUrl, ".m3u8", true)) {
            HlsSource hlsMediaSource = mediaSourceFactory.e(mediaItem);
            player.f0();
            List hlsSources = Collections.singletonList(hlsMediaSource);
            player.f0();
            player.Q(hlsSources);
        } else {
            player.n(mediaItem);
        }
        player.L();
    }

    @Override // app.playback.telemetry.PlayerEngine
    public final void release() {
        mediaSourceHolder.setResumePosition(null);
        // Detach the watchdog from the player
        ((ExoPlayerImpl)mediaSourceHolder.player).f0();
        ((ExoPlayerImpl)mediaSourceHolder.player).r.listeners.e(mediaSourceHolder);
        ((ExoPlayerImpl)mediaSourceHolder.player).M(mediaSourceHolder);
        // Detach the session controller from the player
        ((ExoPlayerImpl)sessionController.player).f0();
        ((ExoPlayerImpl)sessionController.player).r.listeners.e(sessionController);
        // false here and true in loadMedia: the reset differs between shutdown and reload.
        sessionController.reset( false);
        bandwidthMeter.setEnabled( false);
        // Remove listener
        player.M(playerListener);

        // Release the player
        String hexIdentityHashCode;

        // The log line reads "Release <hex identity hash> [...] [...] [modules]". The hash ties it
        // to this player instance.
        ExoPlayerImpl exo = (ExoPlayerImpl) player;
        StringBuilder releaseLog = new StringBuilder("Release ");
        hexIdentityHashCode = Integer.toHexString(System.identityHashCode(exo));
        releaseLog.append(hexIdentityHashCode);
        releaseLog.append(" [AndroidXMedia3/1.4.1] [");
        releaseLog.append(androidx.media3.common.util.C_2.e);
        releaseLog.append("] [");
        HashSet registeredModules = LibraryInfo.modules;
        String modulesSummary;
        // modulesSummary is read under the LibraryInfo class lock.
        synchronized (LibraryInfo.class) {
            modulesSummary = LibraryInfo.modulesSummary;
        }
        releaseLog.append(modulesSummary);
        releaseLog.append("]");
        String releaseSummary = releaseLog.toString();
        androidx.media3.common.util.b_2.t( releaseSummary);

        exo.f0();
        // Released and nulled, so a second release skips it.
        if (androidx.media3.common.util.C_2.a_3 < 21 && exo.Q != null) {
            exo.Q.release();
            exo.Q = null;
        }
        exo.A.a();
        exo.C.getClass();
        CallbackRunnable callbacks = exo.D;
        callbacks.getClass();
        callbacks.getClass();
        d_2 audioFocusManager = exo.B;
        audioFocusManager.c = null;
        audioFocusManager.a();
        audioFocusManager.b( 0);
        if (!exo.k.x()) {
            exo.l.f(10, new MultiModeAdapter(14));
        }
        exo.l.d();
        exo.i.a.removeCallbacksAndMessages(null);
        BandwidthSource bandwidthSource = exo.t;
        EventDispatcher eventDispatcher = exo.r;
        CopyOnWriteArrayList listeners = (CopyOnWriteArrayList) ((MutableStateFlow) bandwidthSource).eventDispatcher.listeners;
        // Removing while iterating is allowed because a CopyOnWriteArrayList iterator walks a
        // snapshot. Each matching entry is marked released before removal.
        for (ListenerEntry entry : (CopyOnWriteArrayList<ListenerEntry>) listeners) {
            if (entry.listener == eventDispatcher) {
                entry.released = true;
                listeners.remove(entry);
            }
        }
        c0_2 playbackInfo = exo.k0;
        if (playbackInfo.p) {
            exo.k0 = playbackInfo.a();
        }
        // exo.k0 is reassigned after each step. The writes to q and r apply to the last stored
        // object.
        c0_2 idlePlaybackInfo = exo.k0.g(1);
        exo.k0 = idlePlaybackInfo;
        c0_2 resetPlaybackInfo = idlePlaybackInfo.b(idlePlaybackInfo.b);
        exo.k0 = resetPlaybackInfo;
        resetPlaybackInfo.q = resetPlaybackInfo.s;
        exo.k0.r = 0L;
        EventDispatcher releaseDispatcher = exo.r;
        androidx.media3.common.util.x_2 handler = releaseDispatcher.handler;
        androidx.media3.common.util.b_2.l(handler);
        handler.c(new FocusRunnable(28, releaseDispatcher));
        exo.h.a();
        exo.O();
        // Nulled after release, so repeat calls skip it.
        if (exo.S != null) {
            exo.S.release();
            exo.S = null;
        }
        exo.e0 = CueSet.EMPTY;
    }

    @Override // app.playback.telemetry.PlayerEngine
    public final void stop() {
        // Unlike release, this leaves all listeners attached, so loadMedia can be called again.
        mediaSourceHolder.setResumePosition(null);
        player.Y();
    }
}
