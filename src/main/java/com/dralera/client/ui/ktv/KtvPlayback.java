/*
 * Owns one ExoPlayer for karaoke playback and drives it from a persisted song queue whose head
 * entry is the song to play. playTrack cancels any earlier load, resets the player, marks the song
 * active in KtvDownloadStore and launches a TrackLoadTask coroutine, while startStream hands a
 * resolved stream to the player. Pitch, volume and vocal channel choice are applied to the player
 * or to ChannelSwapProcessor, and each visible change ends in notifyListeners. onStart and onStop
 * count open users, so the player pauses when the last one leaves and can resume when one returns.
 */
package com.dralera.client.ui.ktv;

import app.playback.telemetry2.PlaybackInfoCollector;
import app.api.model.AppContainer;
import model.VocalChannel;
import app.api.model.SessionStore;
import app.api.model.KtvSong;
import data.StreamInfo;
import app.playback.PlaybackEventListener;
import app.playback.telemetry.LoadTracker;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlinx.coroutines.BuildersKt;
import java.util.concurrent.CancellationException;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;
import kotlin.ranges.RangesKt;

public final class KtvPlayback implements PlaybackHolder
{
    /**
     * Declared volatile so a value written on one thread is seen by readers on others.
     */
    public static volatile KtvPlayback instance;
    public static final KtvPlaybackCompanion Companion;
    /**
     * Number of onStart calls not yet matched by onStop; onStop never lets it go below 0.
     */
    public int openCount;
    /**
     * Set by onStop when the last user leaves while playback was active, and consumed by the next
     * onStart that takes the count from 0 to 1.
     */
    public boolean resumeAfterPause;
    public long lastTickTime;
    public String errorMessage;
    /**
     * When true, applyChannelRouting reverses the left or right choice and picks originalIndex
     * instead of accompanimentIndex; startStream resets it unless adjustments are kept.
     */
    public boolean swapChannels;
    /**
     * Semitone offset, kept within -3..3 by shiftPitch.
     */
    public int pitchShift;
    /**
     * The running TrackLoadTask, cancelled before each new load and by clearPlayback, so a stale
     * load cannot carry on.
     */
    public Job loadJob;
    public Long currentTrackId;
    /**
     * Queue key of the entry now playing; comparing it with the head entry's key tells
     * refreshPlaylist and playTrack whether the head changed.
     */
    public String currentTrackKey;
    public Long selectedId;
    public boolean prepared;
    public String pendingUrl;
    /**
     * Track-index pair; when set and no pending selection matches, applyChannelRouting selects a
     * track from channels instead of routing a single channel.
     */
    public PickIndices channelState;
    /**
     * Explicit track pick, honoured by applyChannelRouting only while an equal entry exists in
     * channels.
     */
    public TrackGroupRef pendingSelection;
    public final Context context;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final KtvDownloadStore repository;
    public final SharedPreferences preferences;
    /**
     * Run on each notifyListeners. A CopyOnWriteArrayList iterates a snapshot, so adding or
     * removing a listener during a notification does not throw.
     */
    public final CopyOnWriteArrayList listeners;
    public final ChannelSwapProcessor audioRouting;
    public final LoadTracker session;
    public KtvQueueStore queue;
    /**
     * Volume step from 0 to 10, given to the player as step / 10 and saved under volume_step.
     */
    public int volume;
    public boolean fillScreen;
    public VocalChannel channelMode;
    /**
     * Candidate audio tracks as TrackGroupRef entries, emptied by startStream for each new stream.
     */
    public List channels;
    public final androidx.media3.exoplayer.ExoPlayer player;
    public final PlaybackInfoCollector playerController;
    /** A player error retries the song once while set; a new song sets it again. */
    public boolean retryOnError;
    /** The song whose start was last handled (its play report), so a pause and resume report nothing. */
    public Long lastStartedSongId;
    
    public KtvPlayback(final Context context) {
        // Keeps the application context rather than the caller's, so holding it does not keep an
        // activity alive.
        this.context = context.getApplicationContext();
        // A SupervisorJob stops one failing child coroutine from cancelling the others.
        // Main.immediate runs work on the main thread without redispatching when already there.
        final kotlinx.coroutines.CompletableJob job = kotlinx.coroutines.SupervisorKt.SupervisorJob(null);
        this.scope = CoroutineScopeKt.CoroutineScope(job.plus(kotlinx.coroutines.Dispatchers.getMain().getImmediate()));
        this.repository = KtvDownloadStore.get(this.context);
        this.preferences = this.context.getSharedPreferences("ktv_playback", 0);
        this.listeners = new CopyOnWriteArrayList();
        this.audioRouting = new ChannelSwapProcessor();
        final MediaCacheManager.Companion cacheCompanion = MediaCacheManager.Companion;
        this.session = cacheCompanion.get(this.context).upstreamCache;
        final SessionStore sessionStore = AppContainer.get(this.context).session;
        final String serverUrl = sessionStore.getBackendUrl();
        final String username = sessionStore.getUsername();
        String s;
        if (username == null) {
            s = "";
        }
        else {
            s = username;
        }
        // The queue store is keyed by backend URL and username, with an empty name when none is
        // set; backend srv and no user give the key srv: .
        this.queue = new KtvQueueStore(this.context, serverUrl + ":" + s);
        // Reads the saved step, defaulting to 10 and clamped to 0..10, so a stored 15 becomes 10.
        this.volume = RangesKt.coerceIn(this.preferences.getInt("volume_step", 10), 0, 10);
        this.fillScreen = this.preferences.getBoolean("fill_screen", false);
        this.channelMode = VocalChannel.NONE;
        this.channels = CollectionsKt.emptyList();
        final KtvRenderersFactory renderersFactory = new KtvRenderersFactory(this, this.context);
        final androidx.media3.datasource.DefaultDataSource.Factory dataSourceFactory = new androidx.media3.datasource.DefaultDataSource.Factory(this.context);
        final androidx.media3.exoplayer.source.DefaultMediaSourceFactory mediaSourceFactory = new androidx.media3.exoplayer.source.DefaultMediaSourceFactory(dataSourceFactory);
        final MediaCacheManager mediaCache = cacheCompanion.get(this.context);
        final CacheKeyFactory cacheDataSourceFactory = new CacheKeyFactory(mediaCache);
        final androidx.media3.datasource.DefaultDataSource.Factory cachedFactory = new androidx.media3.datasource.DefaultDataSource.Factory(mediaCache.appContext, cacheDataSourceFactory);
        // Replaces the plain data source with one built on the shared media cache, so stream reads
        // go through CacheKeyFactory.
        mediaSourceFactory.setDataSourceFactory(cachedFactory);
        // Mode 1 allows extension renderers alongside the built-in ones when loaderFactory yields
        // true; mode 0 uses only the built-in ones.
        renderersFactory.setExtensionRendererMode(((Boolean)MediaTypes.loaderFactory.getValue()).booleanValue() ? 1 : 0);
        final androidx.media3.exoplayer.ExoPlayer.Builder builder = new androidx.media3.exoplayer.ExoPlayer.Builder(this.context, renderersFactory);
        builder.setMediaSourceFactory(mediaSourceFactory);
        this.player = builder.build();
        this.playerController = new PlaybackInfoCollector(this.player);
        // Analytics events go to PlayerEventForwarder kind 0 and player events to
        // PlaybackEventListener kind 1, both bound to this instance.
        this.player.addAnalyticsListener(new PlayerEventForwarder(0, this));
        // Applies the loaded step to the player; step 7 gives 0.7.
        this.player.setVolume(this.volume / 10.0f);
        this.audioRouting.formatListener = KtvFunctionLambda.FORMAT_LOGGER;
        // Stop using files on removable storage once it goes away.
        final IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.MEDIA_EJECT");
        filter.addAction("android.intent.action.MEDIA_UNMOUNTED");
        filter.addAction("android.intent.action.MEDIA_BAD_REMOVAL");
        filter.addAction("android.intent.action.MEDIA_REMOVED");
        filter.addAction("android.intent.action.MEDIA_SHARED");
        filter.addDataScheme("file");
        // Registered as not exported, so apps other than this one cannot send to
        // StorageRemovalReceiver. The file scheme matches these storage broadcasts, which carry
        // the mount path as a file URI.
        androidx.core.content.ContextCompat.registerReceiver(this.context, new StorageRemovalReceiver(this), filter, androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
        final PlaybackEventListener playerListener = new PlaybackEventListener(1, this);
        this.player.addListener(playerListener);
    }
    
    /**
     * Hands a resolved stream to the player after resetting per-stream track state.
     * keepAdjustments keeps the channel swap and pitch shift; otherwise both return to neutral. A
     * startPositionMs of -9223372036854775807 skips the seek, so playback begins at the player's
     * default position.
     */
    public static final void startStream(final KtvPlayback playback, final StreamInfo stream, final boolean keepAdjustments, final long startPositionMs, final boolean playWhenReady) {
        // Clears the load tracker for the new stream.
        playback.session.clear();
        playback.lastTickTime = SystemClock.elapsedRealtime();
        // The stream's VocalChannel drives software channel routing until tracks are known.
        playback.channelMode = stream.channel;
        playback.pendingSelection = null;
        // Emptying channels and clearing channelState and pendingSelection makes the
        // applyChannelRouting call below fall back to the channelMode switch.
        playback.channels = CollectionsKt.emptyList();
        playback.channelState = null;
        if (!keepAdjustments) {
            playback.swapChannels = false;
            playback.pitchShift = 0;
        }
        playback.applyChannelRouting();
        final double semitones = playback.pitchShift;
        Double.isNaN(semitones);
        // Converts semitones to a pitch ratio of 2^(n/12), so +3 gives about 1.189 and -3 about
        // 0.841; speed stays 1.0.
        final float pitch = (float)Math.pow(2.0, semitones / 12.0);
        final androidx.media3.exoplayer.ExoPlayer player = playback.player;
        player.setPlaybackParameters(new androidx.media3.common.PlaybackParameters(1.0f, pitch));
        final String url = stream.url;
        Uri uri;
        // A null url gives a MediaItem with no URI.
        if (url == null) {
            uri = null;
        }
        else {
            uri = Uri.parse(url);
        }
        player.setMediaItem(new androidx.media3.common.MediaItem.Builder().setUri(uri).build());
        if (startPositionMs != -9223372036854775807L) {
            player.seekTo(startPositionMs);
        }
        // prepare follows setMediaItem and any seek, and playWhenReady decides whether playback
        // starts once the player is ready.
        player.prepare();
        player.setPlayWhenReady(playWhenReady);
        playback.notifyListeners();
    }
    
    /**
     * Replays the queue head from its default position with adjustments as requested, starting
     * once ready.
     */
    public static void playFromStart(final KtvPlayback playback, final boolean keepAdjustments) {
        playback.playTrack(-9223372036854775807L, keepAdjustments, true);
    }
    
    /**
     * Counts one more user; only the call that takes the count from 0 to 1 does the work below.
     */
    public final void onStart() {
        if (++this.openCount != 1) {
            return;
        }
        final Context context = this.context;
        final SessionStore sessionStore = AppContainer.get(context).session;
        final String serverUrl = sessionStore.getBackendUrl();
        String s;
        if ((s = sessionStore.getUsername()) == null) {
            s = "";
        }
        // Rebuilds the queue store from the current backend and username, so a switch of account
        // while closed loads that account's stored queue.
        this.queue = new KtvQueueStore(context, serverUrl + ":" + s);
        // Restarts playback only if onStop paused it; the flag is cleared either way.
        if (this.resumeAfterPause) {
            this.player.setPlayWhenReady(true);
        }
        this.resumeAfterPause = false;
        this.notifyListeners();
    }
    
    /**
     * Picks the audio in priority order. First comes a pendingSelection found in channels, then
     * software channel routing from channelMode when channelState is unset, then a track from
     * channels chosen by channelState. Both track paths set ChannelSwapProcessor to STEREO and
     * switch audio tracks instead.
     */
    public final void applyChannelRouting() {
        final TrackGroupRef pendingSelection = this.pendingSelection;
        if (pendingSelection != null) {
            final Iterator iterator = this.channels.iterator();
            Object o;
            while (true) {
                if (!iterator.hasNext()) {
                    o = null;
                    break;
                }
                o = iterator.next();
                final TrackGroupRef candidate = (TrackGroupRef)o;
                // A match needs the same media track group and the same index within it. With no
                // match the loop ends with o null, and routing falls through to the later cases.
                if (Intrinsics.areEqual(candidate.group.getMediaTrackGroup(), pendingSelection.group.getMediaTrackGroup()) && candidate.index == pendingSelection.index) {
                    break;
                }
            }
            final TrackGroupRef trackGroupRef = (TrackGroupRef)o;
            if (trackGroupRef != null) {
                this.audioRouting.channel = ChannelMode.STEREO;
                final androidx.media3.common.Tracks.Group group = trackGroupRef.group;
                final int index = trackGroupRef.index;
                // The override is set only when the track is not already selected, which avoids a
                // needless reselection. setTrackTypeDisabled(1, false) re-enables audio, track
                // type 1 in Media3, before the override.
                if (!group.isTrackSelected(index)) {
                    final androidx.media3.exoplayer.ExoPlayer player = this.player;
                    player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon().setTrackTypeDisabled(1, false).setOverrideForType(new androidx.media3.common.TrackSelectionOverride(trackGroupRef.group.getMediaTrackGroup(), trackGroupRef.index)).build());
                }
                return;
            }
        }
        final PickIndices channelState = this.channelState;
        if (channelState == null) {
            final ChannelSwapProcessor audioRouting = this.audioRouting;
            ChannelMode audioChannel;
            // Ordinal 1 plays the left channel, and ordinals 0 and 3 play the right; swapChannels
            // reverses either choice, and every other ordinal plays stereo.
            switch (this.channelMode.ordinal()) {
                default: {
                    audioChannel = ChannelMode.STEREO;
                    break;
                }
                case 1: {
                    audioChannel = this.swapChannels ? ChannelMode.RIGHT : ChannelMode.LEFT;
                    break;
                }
                case 0:
                case 3: {
                    audioChannel = this.swapChannels ? ChannelMode.LEFT : ChannelMode.RIGHT;
                    break;
                }
            }
            audioRouting.channel = audioChannel;
            return;
        }
        this.audioRouting.channel = ChannelMode.STEREO;
        // swapChannels picks originalIndex, otherwise accompanimentIndex. An index outside
        // channels yields null, which leaves only the STEREO setting in place.
        final TrackGroupRef trackGroupRef2 = (TrackGroupRef)CollectionsKt.getOrNull(this.channels, this.swapChannels ? channelState.originalIndex : channelState.accompanimentIndex);
        if (trackGroupRef2 == null) {
            return;
        }
        final androidx.media3.common.Tracks.Group selectedGroup = trackGroupRef2.group;
        final int selectedIndex = trackGroupRef2.index;
        if (!selectedGroup.isTrackSelected(selectedIndex)) {
            final androidx.media3.exoplayer.ExoPlayer player2 = this.player;
            player2.setTrackSelectionParameters(player2.getTrackSelectionParameters().buildUpon().setTrackTypeDisabled(1, false).setOverrideForType(new androidx.media3.common.TrackSelectionOverride(selectedGroup.getMediaTrackGroup(), selectedIndex)).build());
        }
    }
    
    /**
     * Moves the pitch by delta semitones within -3..3; 2 plus 2 clamps to 3. At a limit the value
     * does not change, so nothing is sent to the player and listeners are not notified.
     */
    public final void shiftPitch(final int delta) {
        final int shift = RangesKt.coerceIn(this.pitchShift + delta, -3, 3);
        if (shift == this.pitchShift) {
            return;
        }
        this.pitchShift = shift;
        final double semitones = this.pitchShift;
        Double.isNaN(semitones);
        this.player.setPlaybackParameters(new androidx.media3.common.PlaybackParameters(1.0f, (float)Math.pow(2.0, semitones / 12.0)));
        this.notifyListeners();
    }
    
    /**
     * Moves the volume by delta steps within 0..10; 7 plus 5 clamps to 10, and the player gets
     * 1.0. The step is saved for the constructor to read next time, while an unchanged step skips
     * the save and the notification.
     */
    public final void changeVolume(final int delta) {
        final int step = RangesKt.coerceIn(this.volume + delta, 0, 10);
        if (step == this.volume) {
            return;
        }
        this.volume = step;
        this.player.setVolume(step / 10.0f);
        this.preferences.edit().putInt("volume_step", step).apply();
        this.notifyListeners();
    }
    
    /**
     * Runs each registered listener in turn on the calling thread; a listener that throws stops
     * the rest.
     */
    public final void notifyListeners() {
        final Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            ((KtvPlaybackListener)iterator.next()).run();
        }
    }
    
    /**
     * Reloads the queue from storage and shares its songs with the download store. An empty queue
     * clears playback only if a song is loaded. A head entry whose key differs from the current
     * one starts from the beginning with adjustments reset, and an unchanged head keeps playing.
     */
    public final void refreshPlaylist() {
        this.queue.load();
        final ArrayList arrayList = this.queue.queue.songs();
        this.repository.setQueue(arrayList);
        final QueueEntry queueEntry = (QueueEntry)CollectionsKt.firstOrNull(this.queue.queue.entries);
        if (queueEntry == null) {
            if (this.currentTrackId != null) {
                this.clearPlayback();
            }
        }
        else if (!Intrinsics.areEqual(queueEntry.key, this.currentTrackKey)) {
            playTrack(-9223372036854775807L, false, true);
        }
        this.notifyListeners();
    }
    
    /**
     * Starts loading the queue head. The earlier load job is cancelled first, so it cannot hand
     * its stream to the player after this one; an empty queue clears playback instead.
     */
    public final void playTrack(final long startPositionMs, final boolean keepAdjustments, final boolean playWhenReady) {
        final Job loadJob = this.loadJob;
        if (loadJob != null) {
            loadJob.cancel((CancellationException) null);
        }
        final QueueEntry entry = (QueueEntry)CollectionsKt.firstOrNull(this.queue.queue.entries);
        if (entry == null) {
            this.clearPlayback();
            return;
        }
        final KtvSong song = entry.song;
        // A song gets one retry after a player error (PlaybackEventListener kind 1); its retry keeps the key.
        if (!Intrinsics.areEqual(entry.key, this.currentTrackKey)) {
            this.retryOnError = true;
        }
        this.currentTrackId = song.id;
        this.currentTrackKey = entry.key;
        // Clears per-song state so nothing from the previous song remains while the new one loads.
        this.pendingUrl = null;
        this.selectedId = null;
        this.errorMessage = null;
        // Stops and empties the player now, so the old song does not keep playing during the load.
        this.player.stop();
        this.player.clearMediaItems();
        final Long songId = song.id;
        final KtvDownloadStore repository = this.repository;
        // activeSongId is written under the store's lock, as it is in clearPlayback.
        synchronized (repository.lock) {
            repository.activeSongId = songId;
        }
        // Listeners see the new current song before loading begins.
        this.notifyListeners();
        // The load runs in the main-thread supervisor scope, and keepAdjustments, startPositionMs
        // and playWhenReady are passed through to TrackLoadTask.
        this.loadJob = BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TrackLoadTask(song, this, keepAdjustments, startPositionMs, playWhenReady, null));
    }
    
    /**
     * Moves queue entry n to the front and plays it; [A, B, C] with n = 2 becomes [C, A, B]. An n
     * below 0, or at or past the size, changes nothing.
     */
    public final void playItem(int n) {
        int n2 = 0;
        // n2 becomes 1 only when n is 0 and the head is already the current song. In that case
        // refreshPlaylist sees no change, so playback is restarted or resumed below.
        if (n == 0) {
            final QueueEntry queueEntry = (QueueEntry)CollectionsKt.firstOrNull(this.queue.queue.entries);
            if (Intrinsics.areEqual((queueEntry != null) ? queueEntry.key : null, this.currentTrackKey)) {
                n2 = 1;
            }
        }
        final PlayQueue queueList = this.queue.queue;
        if (n >= 0) {
            final ArrayList entries = queueList.entries;
            if (n < entries.size()) {
                if (n > 0) {
                    entries.add(0, entries.remove(n));
                }
                // refreshPlaylist begins with queue.load(), so the reordered queue is saved first.
                this.queue.save();
                this.refreshPlaylist();
                if (n2 != 0) {
                    // States 1 and 4 are Media3's idle and ended, which need a fresh load; in any
                    // other state, setting playWhenReady resumes in place.
                    if (this.player.getPlaybackState() == 1 || this.player.getPlaybackState() == 4) {
                        this.playTrack(-9223372036854775807L, false, true);
                    }
                    else {
                        this.player.setPlayWhenReady(true);
                    }
                }
                return;
            }
        }
        queueList.getClass();
    }
    
    /**
     * Counts one user leaving, never going below 0. When the last one leaves, it records for
     * onStart whether playback was active (playWhenReady set and the player neither idle nor
     * ended), then pauses and reports not playing.
     */
    public final void onStop() {
        final int openCount = this.openCount;
        int openCount2;
        if ((openCount2 = openCount - 1) < 0) {
            openCount2 = 0;
        }
        if ((this.openCount = openCount2) != 0) {
            return;
        }
        this.resumeAfterPause = (this.player.getPlayWhenReady() &&
                this.player.getPlaybackState() != 1 &&
                this.player.getPlaybackState() != 4);
        this.player.setPlayWhenReady(false);
        AppContainer.get(this.context).playbackStatus.setPlaying(false);
    }
    
    /**
     * Drops everything tied to the current song: its ids, the pending load, the player's media and
     * the store's active song. It then sets errorMessage from a fixed string resource and turns
     * the app-wide playing status off.
     */
    public final void clearPlayback() {
        this.currentTrackId = null;
        this.currentTrackKey = null;
        this.pendingUrl = null;
        final Job loadJob = this.loadJob;
        if (loadJob != null) {
            loadJob.cancel((CancellationException) null);
        }
        this.player.stop();
        this.player.clearMediaItems();
        final KtvDownloadStore repository = this.repository;
        synchronized (repository.lock) {
            repository.activeSongId = null;
        }
        this.errorMessage = this.context.getString(2131952000);
        AppContainer.get(this.context).playbackStatus.setPlaying(false);
        this.notifyListeners();
    }
    
    /**
     * Removes the head entry, saves the queue, shares the songs with the store and starts the new
     * head from the beginning with adjustments reset; with nothing left, playTrack clears
     * playback.
     */
    public final void playNext() {
        final PlayQueue queueList = this.queue.queue;
        final ArrayList entries = queueList.entries;
        if (!entries.isEmpty()) {
            entries.remove(0);
        }
        final QueueEntry queueEntry = (QueueEntry)CollectionsKt.firstOrNull(queueList.entries);
        this.queue.save();
        final ArrayList songs = this.queue.queue.songs();
        this.repository.setQueue(songs);
        this.playTrack(-9223372036854775807L, false, true);
    }
    
    /**
     * Builds one line from two format strings: the head song's title, or - when there is none,
     * followed by the second song's title. A separate string is used when there is no second song,
     * and the two parts are joined by ten spaces.
     */
    public final String buildStatusText() {
        final KtvSong song = (KtvSong)CollectionsKt.getOrNull(this.queue.queue.songs(), 1);
        final QueueEntry queueEntry = (QueueEntry)CollectionsKt.firstOrNull(this.queue.queue.entries);
        KtvSong current;
        if (queueEntry != null) {
            current = queueEntry.song;
        }
        else {
            current = null;
        }
        String title;
        if (current == null || (title = current.title) == null) {
            title = "-";
        }
        final Context context = this.context;
        final String currentText = context.getString(2131951987, new Object[] { title });
        String nextText;
        if (song == null) {
            nextText = context.getString(2131951985);
        }
        else {
            nextText = context.getString(2131951984, new Object[] { song.title });
        }
        return currentText + "          " + nextText;
    }
    
    static {
        Companion = new KtvPlaybackCompanion();
    }

    @Override
    public ChannelSwapProcessor getAudioRouting() {
        return this.audioRouting;
    }

    @Override
    public Context getApp() {
        return this.context;
    }

    @Override
    public LoadTracker getSession() {
        return this.session;
    }
}
