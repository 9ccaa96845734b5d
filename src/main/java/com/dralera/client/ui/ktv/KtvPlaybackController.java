/*
 * Keeps one media player for KTV songs and drives it from a per-user queue store. playCurrent
 * cancels any earlier load, records the queue head as current, and publishes its id to the
 * DownloadManager under that manager's lock. It then launches a PlaySongTask on the controller's
 * scope. The static startPlayback separately resets track state, applies channel mode and pitch,
 * and loads a request URL. shiftPitch, changeVolume, refreshPlaylist, playCurrent and
 * clearPlayback each end by calling notifyListeners. retain and release count users: the first
 * retain rebuilds the queue store, and the last release records resumeOnStart.
 */
package com.dralera.client.ui.ktv;

import callbacks.StateCallback;
import data.AppServices;
import data.KtvSong;
import data.PlayRequest;
import data.SessionStore;
import app.model.SwipeSide;
import holders.EmojiHolder;
import app.playback.PlaybackListener;
import queue.SongQueue;
import app.util.CommonUtils;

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

// Shared KTV player: owns the song queue, pitch, volume and vocal channel state and notifies listeners on change.
public final class KtvPlaybackController {
    public static final androidx.media3.common.util.g_2 pool = new androidx.media3.common.util.g_2(10);
    /**
     * Volatile, so an instance written on one thread is visible to reads on other threads.
     */
    public static volatile KtvPlaybackController instance;

    /**
     * Copy-on-write, so listeners can be added or removed while notifyListeners is iterating
     * without a ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList listeners;
    public final AudioState audioState;
    public final j3.i storageMonitor;
    public final SharedPreferences prefs;
    public final androidx.media3.exoplayer.E_2 player;
    public final k3.d_2 playerControl;
    public final DownloadManager repository;
    public final l4.e_2 scope;
    public final Context context;

    /**
     * Volume in tenths, kept within 0..10 and persisted under the volume_step preference.
     */
    public int volumeStep;
    public boolean fillScreen;
    /**
     * Set from request.channelMode in startPlayback. applyChannelMode branches on its ordinal only
     * when neither a selected track nor a channel pair applies.
     */
    public SwipeSide repeatMode;
    public List tracks;
    public PlaybackReporter selectedTrackHolder;
    public boolean swapChannels;
    /**
     * Pitch shift in semitones, kept within -3..3 by shiftPitch and reset to 0 by startPlayback
     * unless resumeLastPosition is set.
     */
    public int pitchSemitones;
    /**
     * Written by the release that brings refCount to zero, and read and cleared by the next retain
     * that brings it back to one.
     */
    public boolean resumeOnStart;
    public boolean seekPending;
    public Long pendingPosition;
    public long lastPositionTime;
    /**
     * Number of outstanding retain calls; release clamps it at 0.
     */
    public int refCount;

    public TileViewHolderParts channelPairHolder;
    public String pendingUrl;
    public String errorMessage;
    public KtvQueueStore library;
    /**
     * Identifies what the player was last loaded with. refreshPlaylist compares currentFilePath
     * with the queue head's path to decide whether to reload.
     */
    public Long currentSongId;
    public String currentFilePath;
    /**
     * The PlaySongTask job from the last playCurrent; it is cancelled before the next load and by
     * clearPlayback.
     */
    public Job loadJob;

    public KtvPlaybackController(Context context) {
        // Only the application context is stored, so the controller does not keep an Activity
        // alive.
        Context appContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(appContext, "app");
        this.context = appContext;
        this.scope = CoroutineScopeKt.CoroutineScope(J1.a_2.R(g4.D_2.b(), l4.o_2.a.q));
        this.repository = DownloadManager.Companion.k(appContext);
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences preferences = appContext.getSharedPreferences("ktv_playback", 0);
        this.prefs = preferences;
        this.listeners = new CopyOnWriteArrayList();
        this.audioState = new AudioState();
        this.storageMonitor = KtvCacheProvider.Companion.m(appContext).monitor;

        AppServices account = AppServices.get(appContext);
        SessionStore session = account.session;
        String user = session.getUsername();
        String password = session.getPassword();
        // A null password is replaced before joining, so the store key is always the username, a
        // colon and the password text.
        if (password == null) {
            password = "";
        }
        this.library = new KtvQueueStore(appContext, CommonUtils.concatThree(user, ":", password));
        // A stored step outside 0..10 is clamped, so 14 reads back as 10; with nothing stored the
        // default is 10.
        this.volumeStep = RangesKt.coerceIn(preferences.getInt("volume_step", 10), 0, 10);
        this.fillScreen = preferences.getBoolean("fill_screen", false);
        this.repeatMode = SwipeSide.NONE;
        this.tracks = CollectionsKt.emptyList();

        KtvRenderersFactory renderersFactory = new KtvRenderersFactory(this, appContext);
        g3.c_2 channelConfigFactory = new g3.c_2(appContext);
        D0.s_2 mediaSourceFactory = new D0.s_2(channelConfigFactory);
        KtvCacheProvider parts = KtvCacheProvider.Companion.m(appContext);
        TileHolder tileHolder = new TileHolder(parts);
        g3.c_2 tileRepository = new g3.c_2(parts.context, tileHolder);
        mediaSourceFactory.b = tileRepository;
        D0.q_2 sourceHolder = mediaSourceFactory.a;
        if (sourceHolder.d != tileRepository) {
            sourceHolder.d = tileRepository;
            sourceHolder.b.clear();
            sourceHolder.c.clear();
        }
        StateCallback resolverCallback = new StateCallback(13, this);
        renderersFactory.c = ((Boolean) ActivationOwner.extensionsEnabled.getValue()).booleanValue() ? 1 : 0;
        renderersFactory.f = new EmojiHolder(17, resolverCallback);
        androidx.media3.exoplayer.p_2 playerBuilder = new androidx.media3.exoplayer.p_2(appContext, (androidx.media3.exoplayer.m_2) renderersFactory);
        androidx.media3.common.util.b_2.k(!playerBuilder.v);
        playerBuilder.d = new D0.p_2(1, mediaSourceFactory);
        androidx.media3.common.util.b_2.k(!playerBuilder.v);
        playerBuilder.v = true;
        androidx.media3.exoplayer.E_2 exoPlayer = new androidx.media3.exoplayer.E_2(playerBuilder);
        this.player = exoPlayer;
        this.playerControl = new k3.d_2(exoPlayer);
        exoPlayer.p(new PlayerListener(0, this));
        // Starts the player at the step as a fraction of 10, so step 7 gives 0.7.
        exoPlayer.a0((float) this.volumeStep / 10.0f);
        this.audioState.callback = PlaybackConstants.DEFAULT_CALLBACK;

        // Registers StorageRemovalReceiver for eject, unmount, bad removal, removal and shared
        // events on file-scheme data.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.MEDIA_EJECT");
        filter.addAction("android.intent.action.MEDIA_UNMOUNTED");
        filter.addAction("android.intent.action.MEDIA_BAD_REMOVAL");
        filter.addAction("android.intent.action.MEDIA_REMOVED");
        filter.addAction("android.intent.action.MEDIA_SHARED");
        filter.addDataScheme("file");
        S.m_2.X(appContext, new StorageRemovalReceiver(this), filter);

        PlaybackListener playerListener = new PlaybackListener(1, this);
        exoPlayer.l.a(playerListener);
    }

    /**
     * Resets per-song track and channel-pair state, applies channel mode and pitch, loads
     * request.url as a single media item and starts it with the given playWhenReady.
     */
    public static final void startPlayback(KtvPlaybackController controller, PlayRequest request, boolean resumeLastPosition, long startMs, boolean playWhenReady) {
        controller.storageMonitor.a();
        controller.lastPositionTime = SystemClock.elapsedRealtime();
        controller.repeatMode = request.channelMode;
        controller.channelPairHolder = null;
        controller.tracks = CollectionsKt.emptyList();
        controller.selectedTrackHolder = null;
        // With resumeLastPosition the previous swap and pitch settings survive into the new item;
        // otherwise both return to their defaults.
        if (!resumeLastPosition) {
            controller.swapChannels = false;
            controller.pitchSemitones = 0;
        }
        controller.applyChannelMode();
        n0.L_2 defaultSpeed = n0.L_2.d;
        // Same formula as shiftPitch: pitchSemitones 0 gives 1.0 and 3 gives about 1.189.
        float speed = (float) Math.pow(2.0d, controller.pitchSemitones / 12.0d);
        n0.L_2 speedParams = new n0.L_2(1.0f, speed);
        androidx.media3.exoplayer.E_2 playerHandle = controller.player;
        playerHandle.W(speedParams);

        int defaultCropMode = n0.C_2.g;
        n0.t_2 clippingBuilder = new n0.t_2();
        androidx.media3.exoplayer.audio.E_2 drmBuilder = new androidx.media3.exoplayer.audio.E_2();
        UUID drmScheme = (UUID) drmBuilder.d;
        List emptyStreamKeys = Collections.emptyList();
        E2.g0_2 drmClients = E2.g0_2.p;
        n0.x_2 subtitleBuilder = new n0.x_2();
        n0.A_2 emptyMetadata = n0.A_2.a;
        String uriText = request.url;
        // A null URL gives a null URI, which leaves subtitleTracks null in the media item below.
        Uri streamUri = uriText == null ? null : Uri.parse(uriText);

        boolean hasDrmScheme = false;
        boolean blankDrmUri = drmBuilder.e == null;
        if (blankDrmUri || drmScheme != null) {
            hasDrmScheme = true;
        }
        androidx.media3.common.util.b_2.k(hasDrmScheme);
        n0.z_2 subtitleTracks = null;
        if (streamUri != null) {
            n0.w_2 drmConfig = drmScheme == null ? null : new n0.w_2(drmBuilder);
            subtitleTracks = new n0.z_2(streamUri, null, drmConfig, emptyStreamKeys, null, drmClients, null, -9223372036854775807L);
        }

        n0.v_2 clippingConfig = new n0.v_2(clippingBuilder);
        n0.y_2 subtitleConfig = new n0.y_2(subtitleBuilder);
        n0.F_2 itemMetadata = n0.F_2.H;
        playerHandle.o(new n0.C_2("", clippingConfig, subtitleTracks, subtitleConfig, itemMetadata, emptyMetadata));
        // A startMs of -9223372036854775807 skips passing a start position to the player.
        if (startMs != -9223372036854775807L) playerHandle.k(5, startMs);
        playerHandle.O();
        playerHandle.V(playWhenReady);
        controller.notifyListeners();
    }

    /**
     * Reloads the queue head with no given start position and playWhenReady true.
     */
    public static void restart(KtvPlaybackController controller, boolean resumeLastPosition) {
        controller.playCurrent(-9223372036854775807L, resumeLastPosition, true);
    }

    public final void retain() {
        this.refCount++;
        // Only the call that raises the count from 0 to 1 does work; nested retains just count.
        if (this.refCount != 1) return;

        Context appContext = this.context;
        Intrinsics.checkNotNullExpressionValue(appContext, "app");
        AppServices account = AppServices.get(appContext);
        SessionStore session = account.session;
        String user = session.getUsername();
        String password = session.getPassword();
        if (password == null) {
            password = "";
        }
        // Rebuilds the queue store from the current session credentials, so a user change made
        // while released is picked up.
        this.library = new KtvQueueStore(appContext, CommonUtils.concatThree(user, ":", password));
        if (this.resumeOnStart) {
            this.player.V(true);
        }
        this.resumeOnStart = false;
        this.notifyListeners();
    }

    /**
     * Chooses the audio output in three tiers. First comes a user-selected track that is still
     * present in tracks. Next comes the channel pair. Last comes the repeatMode ordinal mapped to
     * LEFT, RIGHT or STEREO.
     */
    public final void applyChannelMode() {
        PlaybackReporter selected = this.selectedTrackHolder;
        AudioChannel center = AudioChannel.STEREO;
        Object fallbackTarget = null;
        if (selected != null) {
            Iterator iterator = this.tracks.iterator();
            do {
                if (!iterator.hasNext()) break;
                Object candidate = iterator.next();
                PlaybackReporter item = (PlaybackReporter)candidate;
                // Matches on group field b and trackIndex rather than object identity.
                if (Intrinsics.areEqual(item.group.b, selected.group.b) && item.trackIndex == selected.trackIndex) {
                    fallbackTarget = candidate;
                    break;
                }
            } while (true);

            PlaybackReporter resolved = (PlaybackReporter)fallbackTarget;
            // A selected track no longer found in tracks falls through to the pair and mode tiers.
            if (resolved != null) {
                this.audioState.getClass();
                this.audioState.channel = center;
                // When the group's e flag for this index is false, the current track selection
                // parameters are copied, adjusted for this group and index, and applied. When the
                // flag is true, nothing is changed.
                if (!resolved.group.e[resolved.trackIndex]) {
                    androidx.media3.exoplayer.E_2 playerHandle = this.player;
                    G0.k_2 params = playerHandle.J();
                    params.getClass();
                    G0.j_2 selection = new G0.j_2(params);
                    selection.d(1, false);
                    selection.c(new n0.Y_2(resolved.group.b, resolved.trackIndex));
                    playerHandle.Y(selection.f());
                    return;
                }
                return;
            }
        }

        TileViewHolderParts pair = this.channelPairHolder;
        if (pair == null) {
            AudioState audioState = this.audioState;
            int idx = this.repeatMode.ordinal();
            // Ordinals 0 and 3 give RIGHT, ordinal 1 gives LEFT, and any other gives STEREO.
            // swapChannels flips LEFT and RIGHT, so ordinal 1 with swap gives RIGHT.
            if (idx == 0 || idx == 3) {
                audioState.getClass();
                audioState.channel = !this.swapChannels ? AudioChannel.RIGHT : AudioChannel.LEFT;
            } else if (idx == 1) {
                audioState.getClass();
                audioState.channel = !this.swapChannels ? AudioChannel.LEFT : AudioChannel.RIGHT;
            } else {
                audioState.getClass();
                audioState.channel = center;
            }
            return;
        }

        AudioState audioState = this.audioState;
        audioState.getClass();
        audioState.channel = center;

        // swapChannels picks firstTrack, otherwise secondTrack. An index outside tracks yields
        // null and leaves the selection unchanged, though the channel is already reset to STEREO.
        int idx = this.swapChannels ? pair.firstTrack : pair.secondTrack;
        PlaybackReporter resolved = (PlaybackReporter)CollectionsKt.getOrNull(this.tracks, idx);
        if (resolved == null) return;
        if (!resolved.group.e[resolved.trackIndex]) {
            androidx.media3.exoplayer.E_2 playerHandle = this.player;
            G0.k_2 params = playerHandle.J();
            params.getClass();
            G0.j_2 selection = new G0.j_2(params);
            selection.d(1, false);
            selection.c(new n0.Y_2(resolved.group.b, resolved.trackIndex));
            playerHandle.Y(selection.f());
        }
    }

    public final void shiftPitch(int delta) {
        // Clamped to three semitones each way. A step past the limit, such as 3 + 1, returns early
        // without touching the player or listeners.
        int target = RangesKt.coerceIn(this.pitchSemitones + delta, -3, 3);
        if (target == this.pitchSemitones) return;

        this.pitchSemitones = target;
        n0.L_2 defaultSpeed = n0.L_2.d;
        // 2^(n/12) is the pitch factor for n semitones
        float speed = (float) Math.pow(2.0d, this.pitchSemitones / 12.0d);
        n0.L_2 speedParams = new n0.L_2(1.0f, speed);
        this.player.W(speedParams);
        this.notifyListeners();
    }

    public final void changeVolume(int delta) {
        // Clamped to 0..10. On change the player gets target / 10 (step 4 gives 0.4), the step is
        // saved asynchronously with apply, and listeners are notified.
        int target = RangesKt.coerceIn(this.volumeStep + delta, 0, 10);
        if (target == this.volumeStep) return;

        this.volumeStep = target;
        this.player.a0((float) target / 10.0f);
        this.prefs.edit().putInt("volume_step", target).apply();
        this.notifyListeners();
    }

    /**
     * Runs every listener on the caller's thread. The copy-on-write iterator is a snapshot, so
     * listeners added during the loop are first called on the next notification.
     */
    public final void notifyListeners() {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            ((PlaybackStateListener)iterator.next()).onChanged();
        }
    }

    /**
     * Reloads the queue from storage, hands its songs to the download manager, and reconciles
     * playback with the new head.
     */
    public final void refreshPlaylist() {
        this.library.load();
        ArrayList queueItems = this.library.queue.songs();
        DownloadManager downloadRepository = this.repository;
        downloadRepository.getClass();
        downloadRepository.syncQueue(queueItems);

        QueueEntry current = (QueueEntry)CollectionsKt.firstOrNull(this.library.queue.entries);
        // An empty queue clears playback only if a song was loaded; a head whose path differs from
        // currentFilePath reloads it from the start.
        if (current == null) {
            if (this.currentSongId != null) this.clearPlayback();
        } else if (!Intrinsics.areEqual((Object)current.path, (Object)this.currentFilePath)) {
            this.playCurrent(-9223372036854775807L, false, true);
        }
        this.notifyListeners();
    }

    /**
     * Cancelling the previous job first asks a stale load to stop before the next one is launched.
     */
    public final void playCurrent(long startPosition, boolean resumeLastPosition, boolean playWhenReady) {
        Job previous = this.loadJob;
        if (previous != null) previous.cancel((CancellationException) null);

        QueueEntry current = (QueueEntry)CollectionsKt.firstOrNull(this.library.queue.entries);
        // An empty queue turns the request into clearPlayback.
        if (current == null) {
            this.clearPlayback();
            return;
        }

        KtvSong entry = current.song;
        this.currentSongId = entry.id;
        this.currentFilePath = current.path;
        this.pendingUrl = null;
        this.pendingPosition = null;
        this.errorMessage = null;

        androidx.media3.exoplayer.E_2 playerHandle = this.player;
        playerHandle.b0();
        playerHandle.a();

        Long songId = entry.id;
        DownloadManager downloadRepository = this.repository;
        // playingSongId is written under the same repository lock that clearPlayback uses.
        synchronized (downloadRepository.lock) {
            downloadRepository.playingSongId = songId;
        }

        this.notifyListeners();
        // The load runs on this controller's scope. The Job is kept so the next playCurrent or
        // clearPlayback can cancel it.
        this.loadJob = BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PlaySongTask(entry, this, resumeLastPosition, startPosition, playWhenReady, null));
    }

    /**
     * Moves the entry at index to the head of the queue, then saves and refreshes.
     */
    public final void playAt(int index) {
        boolean startsNewSong = false;
        // startsNewSong becomes true only for index 0 when the head path already equals
        // currentFilePath. For index 2 it stays false, so only refreshPlaylist's reload can apply.
        if (index == 0) {
            QueueEntry head = (QueueEntry)CollectionsKt.firstOrNull(this.library.queue.entries);
            String headPath = head == null ? null : head.path;
            startsNewSong = Intrinsics.areEqual(headPath, this.currentFilePath);
        }

        SongQueue queueMutator = this.library.queue;
        queueMutator.getClass();
        // An out-of-range index returns before anything is saved or refreshed.
        if (index < 0 || index >= queueMutator.entries.size()) return;

        // Index 0 needs no move. For index 2 of [a, b, c] the queue becomes [c, a, b].
        if (index > 0) {
            QueueEntry moved = (QueueEntry) queueMutator.entries.remove(index);
            queueMutator.entries.add(0, moved);
        }

        this.library.save();
        this.refreshPlaylist();
        if (!startsNewSong) return;

        androidx.media3.exoplayer.E_2 playerHandle = this.player;
        // When F() reports 1 or 4 the song is reloaded from the start; otherwise true is passed to
        // V.
        if (playerHandle.F() == 1 || playerHandle.F() == 4) {
            this.playCurrent(-9223372036854775807L, false, true);
            return;
        }

        playerHandle.getClass();
        playerHandle.V(true);
    }

    public final void release() {
        // Clamped at zero, so extra release calls cannot make the count negative; only the call
        // that reaches zero goes on.
        this.refCount = Math.max(0, this.refCount - 1);
        if (this.refCount != 0) return;

        androidx.media3.exoplayer.E_2 playerHandle = this.player;
        boolean isPlaying = playerHandle.E();
        // resumeOnStart is true only if E() was true and F() was neither 1 nor 4 at this moment;
        // the next first retain reads it.
        this.resumeOnStart = isPlaying && playerHandle.F() != 1 && playerHandle.F() != 4;
        playerHandle.getClass();
        playerHandle.V(false);

        Context appContext = this.context;
        Intrinsics.checkNotNullExpressionValue(appContext, "app");
        AppServices.get(appContext).playbackIndicator.setActive(false);
    }

    /**
     * Forgets the current song, cancels the load, resets the player, and clears the download
     * manager's playing id. It then stores a string resource in errorMessage for listeners to
     * read.
     */
    public final void clearPlayback() {
        this.currentSongId = null;
        this.currentFilePath = null;
        this.pendingUrl = null;

        Job previous = this.loadJob;
        if (previous != null) previous.cancel((CancellationException) null);

        androidx.media3.exoplayer.E_2 playerHandle = this.player;
        playerHandle.b0();
        playerHandle.a();

        DownloadManager downloadRepository = this.repository;
        synchronized (downloadRepository.lock) {
            downloadRepository.playingSongId = null;
        }

        Context appContext = this.context;
        this.errorMessage = appContext.getString(2131952021);

        AppServices.get(appContext).playbackIndicator.setActive(false);
        this.notifyListeners();
    }

    /**
     * Drops the head entry if there is one, saves, resyncs the download manager and plays the new
     * head. On an already empty queue, playCurrent ends in clearPlayback.
     */
    public final void skipNext() {
        SongQueue queueMutator = this.library.queue;
        if (!queueMutator.entries.isEmpty()) {
            queueMutator.entries.remove(0);
            CollectionsKt.firstOrNull(queueMutator.entries);
        }

        this.library.save();
        ArrayList queueItems = this.library.queue.songs();
        DownloadManager downloadRepository = this.repository;
        downloadRepository.getClass();
        downloadRepository.syncQueue(queueItems);
        this.playCurrent(-9223372036854775807L, false, true);
    }

    /**
     * Joins two lines with ten spaces between them. The first is the current title, or "-",
     * formatted into a resource string. The second names the next song, or is a fallback resource
     * when fewer than two songs are queued.
     */
    public final String getNowPlayingText() {
        // Index 1 of songs() is the next song, so a queue of [a, b, c] shows b.
        KtvSong next = (KtvSong)CollectionsKt.getOrNull(this.library.queue.songs(), 1);
        QueueEntry current = (QueueEntry)CollectionsKt.firstOrNull(this.library.queue.entries);
        KtvSong currentSong = current == null ? null : current.song;
        String title = currentSong == null || currentSong.title == null ? "-" : currentSong.title;
        Object[] currentArgs = new Object[]{title};
        Context appContext = this.context;
        String currentLine = appContext.getString(2131952008, currentArgs);
        String nextLine = next == null ? appContext.getString(2131952006) : appContext.getString(2131952005, next.title);
        return CommonUtils.concatThree(currentLine, "          ", nextLine);
    }
}
