/*
 * Looks up a list position in the activity's current lists and acts on the item found, chosen by
 * action ordinal. Ordinal 0 plays the item and ordinal 3 picks it; other ordinals differ per list.
 * In the download list, ordinal 2 cancels the song's download, first stopping the player if that
 * song is streaming and resuming afterwards. In favorites, ordinal 2 removes a favorite; in the
 * home list, ordinal 4 toggles one. A position with no item, or an ordinal a branch does not
 * handle, does nothing.
 */
package com.dralera.client.ui.ktv;

import android.util.Log;
import android.widget.Toast;

import app.security.ListUtils;
import kotlin.Unit;
import coroutines.CoroutineJob;
import coroutines.CoroutineLauncher;
import coroutines.JobHandle;
import coroutines.ScopedJob;
import app.api.model.AppContainer;
import app.api.model.KtvSong;
import app.api.model.SessionStore;
import app.sqlite.DbUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Row-action callback for the KTV home screen. mode picks the list that the position indexes: 0
 * downloads, 1 favorites, 2 local video files, anything else the home song list. Every branch
 * returns kotlin.Unit.
 */
public final class SongActionHandler2 extends Lambda implements Function2 {
    /**
     * Fixed at construction, and selects which list the position indexes.
     */
    public final int mode;
    public final KtvHomeActivity activity;

    public SongActionHandler2(final KtvHomeActivity activity, final int mode) {
        super(2);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object index, Object actionArg) {
        // String resource shown when the home list's favorite toggle returns false; the favorites
        // branch uses the same id as a literal.
        int removedMessageId = 2131951954;
        switch (this.mode) {
            case 0: {
                // Download list
                int position = ((Number) index).intValue();
                KtvAction action = (KtvAction) actionArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(action, "action");
                // When no song comes back for the position, the action is ignored.
                KtvSong song = (KtvSong) ListUtils.getOrNull(this.activity.downloadSongs, position);
                if (song != null) {
                    KtvHomeActivity activity = this.activity;
                    int ordinal = action.ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 2) {
                            if (ordinal == 3) {
                                activity.pickSong(song);
                            }
                        } else {
                            KtvPlayback playback = activity.playback;
                            if (playback == null) {
                                // playback is a lateinit-style property, so reaching this point
                                // with it unset throws instead of continuing.
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("playback");
                                throw null;
                            }
                            long songId = song.id;
                            // Reports how the cancellation ended: it is posted with argument 1 on
                            // the early-exit path and handed to CancelDownloadTask otherwise.
                            ActivitySongCallback callback = new ActivitySongCallback(activity, 2);
                            Long boxedId = songId;
                            // The song being deleted is the one currently streaming: stop it and resume afterwards
                            boolean restartAfter;
                            if (playback.currentSongId != null) {
                                QueueEntry head = (QueueEntry) ListUtils.firstOrNull(playback.queue.snapshot.entries);
                                KtvSong headSong;
                                if (head != null) {
                                    headSong = head.song;
                                } else {
                                    headSong = null;
                                }
                                // Restart only when all of these hold: the queue's head song has
                                // no localPath (or there is no head); this song is the current
                                // one; and the player either has an active source or reports state
                                // 1. A locally stored head song, or a different current song,
                                // leaves playback alone.
                                restartAfter = (headSong != null ? headSong.localPath : null) == null
                                        && boxedId.equals(playback.currentSongId)
                                        && (playback.activeSource != null || playback.player.getPlaybackState() == 1);
                            } else {
                                restartAfter = false;
                            }
                            // Position and play-when-ready are read before any stop, so resumeAt
                            // can put playback back where it was.
                            long playerPosition = playback.player.getCurrentPosition();
                            boolean playWhenReady = playback.player.getPlayWhenReady();
                            if (restartAfter) {
                                CoroutineJob progressJob = playback.progressJob;
                                if (progressJob != null) {
                                    CoroutineLauncher.cancel(progressJob);
                                }
                                // Stops progress updates and the player, and clears its items and
                                // source, so nothing of this song stays loaded while its download
                                // is cancelled.
                                playback.player.stop();
                                playback.player.clearMediaItems();
                                playback.activeSource = null;
                                playback.started = false;
                            }
                            KtvDownloadManager downloads = playback.downloads;
                            Object stateLock = downloads.stateLock;
                            // Labeled block: break cancel skips the teardown below but still
                            // reaches the restart check, so a stopped player is resumed either
                            // way.
                            cancel: {
                                ScopedJob job;
                                synchronized (stateLock) {
                                    // cancelledIds.add returns false for a song that is already
                                    // being cancelled. In that case, or once the manager is
                                    // closed, the handler only posts the callback on the main
                                    // handler.
                                    if (downloads.closed || !downloads.cancelledIds.add(songId)) {
                                        downloads.mainHandler.post(new CallbackRunnable(callback, 1));
                                        break cancel;
                                    }
                                    // Loads the persisted state before queuedIds and pausedIds are
                                    // read.
                                    downloads.ensureLoaded();
                                    // A song still in the queue is recorded as removed and that
                                    // set is saved; pausedIds is saved only if the song was
                                    // actually in it.
                                    if (downloads.queuedIds.contains(songId) && downloads.removedIds.add(songId)) {
                                        downloads.saveRemovedIds();
                                    }
                                    if (downloads.pausedIds.remove(songId)) {
                                        downloads.savePausedIds();
                                    }
                                    // jobLock is taken inside stateLock here, so the song's
                                    // progress, speed, transfer and job entries are cleared
                                    // together while both locks are held.
                                    synchronized (downloads.jobLock) {
                                        downloads.progress.remove(Long.valueOf(songId));
                                        downloads.speeds.remove(Long.valueOf(songId));
                                        ActiveTransfer transfer = (ActiveTransfer) downloads.transfers.get(songId);
                                        if (transfer != null) {
                                            JobHandle transferJob = transfer.job;
                                            if (transferJob != null) {
                                                CoroutineLauncher.cancel(transferJob);
                                            }
                                        }
                                        // The job is kept after it is cancelled so
                                        // CancelDownloadTask can receive it; it may be null.
                                        job = (ScopedJob) downloads.jobs.get(songId);
                                        if (job != null) {
                                            CoroutineLauncher.cancel(job);
                                        }
                                    }
                                }
                                // Close every output stream still writing this song
                                synchronized (downloads.streamLock) {
                                    LinkedHashMap openStreams = downloads.openStreams;
                                    LinkedHashMap matching = new LinkedHashMap<>();
                                    for (Map.Entry entry : (Set<Map.Entry>) openStreams.entrySet()) {
                                        // A stream belongs to this song when its TimedRef's
                                        // timestamp equals the song id.
                                        if (((TimedRef) entry.getValue()).timestamp == songId) {
                                            matching.put(entry.getKey(), entry.getValue());
                                        }
                                    }
                                    for (OutputStream stream : (List<OutputStream>) ListUtils.toList(matching.keySet())) {
                                        try {
                                            stream.close();
                                        } catch (IOException e) {
                                            // A close failure is logged, and the remaining streams
                                            // are still closed.
                                            Log.w("KtvDownload", "KTV download close failed", e);
                                        }
                                    }
                                }
                                // Listeners are notified first. CancelDownloadTask then finishes
                                // the cancellation on the downloads scope, using the captured job
                                // and callback.
                                downloads.notifyChanged(songId);
                                CoroutineLauncher.launch(downloads.scope, null, null,
                                        new CancelDownloadTask(job, downloads, songId, callback, null), 3);
                            }
                            if (restartAfter) {
                                // Resumes at the saved position, keeping the earlier
                                // play-when-ready value.
                                playback.resumeAt(playerPosition, true, playWhenReady);
                            }
                        }
                    } else {
                        activity.playSong(song);
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                // Favorites list
                int position = ((Number) index).intValue();
                KtvAction action = (KtvAction) actionArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(action, "action");
                KtvHomeActivity activity = this.activity;
                KtvSong song = (KtvSong) ListUtils.getOrNull(activity.favoriteSongs, position);
                if (song != null) {
                    int ordinal = action.ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 2) {
                            if (ordinal == 3) {
                                activity.pickSong(song);
                            }
                        } else {
                            // Favorites are stored per tenant and account: the store is named from
                            // the tenant slug, ":" and the account id, with a missing account
                            // passed as "".
                            SessionStore sessionStore = AppContainer.get(activity).sessionStore;
                            String accountId;
                            FavoritesStore store = new FavoritesStore(activity, DbUtils.concatThree(
                                    sessionStore.getTenantSlug(), ":",
                                    (accountId = sessionStore.getAccountId()) == null ? "" : accountId));
                            // This branch only removes. A song that is not already a favorite is
                            // left alone and no toast is shown, but the list is refreshed either
                            // way.
                            if (store.contains(song.id)) {
                                store.toggle(song);
                                Toast.makeText(activity, activity.getString(2131951954, song.title),
                                        Toast.LENGTH_SHORT).show();
                            }
                            activity.refreshFavorites(false);
                        }
                    } else {
                        activity.playSong(song);
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                // Local video files
                int position = ((Number) index).intValue();
                KtvAction action = (KtvAction) actionArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(action, "action");
                KtvHomeActivity activity = this.activity;
                // Local files support only play (ordinal 0), which wraps the file through
                // localSong, and pick (ordinal 3); every other ordinal is ignored.
                File file = (File) ListUtils.getOrNull(activity.localVideos, position);
                if (file != null) {
                    int ordinal = action.ordinal();
                    if (ordinal != 0) {
                        if (ordinal == 3) {
                            activity.pickLocalFile(file);
                        }
                    } else {
                        activity.playSong(activity.localSong(file));
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                // Home song list
                int position = ((Number) index).intValue();
                KtvAction action = (KtvAction) actionArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(action, "action");
                KtvHomeActivity activity = this.activity;
                SongListLoader loader = activity.homeSongs;
                // Nothing happens until the loader exists and has loaded items.
                if (loader != null) {
                    ArrayList items = loader.loadedItems;
                    if (items != null) {
                        KtvSong song = (KtvSong) ListUtils.getOrNull(items, position);
                        if (song != null) {
                            int ordinal = action.ordinal();
                            if (ordinal != 0) {
                                // Ordinal 2 is not handled in the home list.
                                if (ordinal != 3) {
                                    if (ordinal == 4) {
                                        SessionStore sessionStore = AppContainer.get(activity).sessionStore;
                                        String accountId;
                                        // toggle's boolean result chooses one of two string
                                        // resources, and each is formatted with the song title.
                                        Toast.makeText(activity,
                                                activity.getString(new FavoritesStore(activity,
                                                        DbUtils.concatThree(sessionStore.getTenantSlug(), ":",
                                                                (accountId = sessionStore.getAccountId()) == null
                                                                        ? "" : accountId)).toggle(song)
                                                        ? 2131951953 : removedMessageId, song.title),
                                                Toast.LENGTH_SHORT).show();
                                        // Only the NEW and HOT panes are re-rendered after a
                                        // toggle.
                                        if (activity.pane == KtvRow.NEW || activity.pane == KtvRow.HOT) {
                                            activity.renderHomeSongs();
                                        }
                                    }
                                } else {
                                    activity.pickSong(song);
                                }
                            } else {
                                activity.playSong(song);
                            }
                        }
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
