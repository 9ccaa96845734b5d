/*
 * Holds the state for loading a KTV home song list through an API client inside a coroutine scope:
 * paging counters, loaded and pending items, selected ids, a request queue and three jobs.
 * loadNextPage launches at most one LoadMoreCoroutine at a time, gated by boolean flags, and
 * cancelJobs stops all jobs and blocks further loads. onLoadFailed records a failure and passes
 * the exception to onError, and an empty ordered queue is reported through onEmpty.
 */
package com.dralera.client.ui.ktv;

import android.util.Log;

import androidx.lifecycle.LifecycleCoroutineScope;
import app.box.ApiService;
import app.box.BoxApiClient;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import kotlinx.coroutines.BuildersKt;
import java.util.concurrent.CancellationException;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;

public final class SongListLoader {
    public final CoroutineScope scope;
    public final ApiService songApi;
    public final String accountId;
    public final String sessionId;
    public final String locale;
    public final Long channelId;
    public final KtvSongFilter songFilter;
    public final List genres;
    public final Long playlistId;
    public final Function1 onLoaded;
    public final Function0 onEmpty;
    public final Function1 onError;
    public final ArrayList loadedItems = new ArrayList();
    public final ArrayList pendingItems = new ArrayList();
    public final LinkedHashSet selectedIds = new LinkedHashSet();
    public final ArrayDeque requestQueue = new ArrayDeque();
    public int page = 1;
    public boolean endReached;
    public boolean canRequest = true;
    public boolean ordered;
    public boolean suspended;
    public boolean jobRunning;
    public boolean ready;
    public boolean cancelled;
    public Job loadJob;
    public Job pumpJob;
    public Job prefetchJob;
    public boolean failed;
    public boolean refreshing;
    public int pageCount;
    public int nextOffset;
    public Integer nextPage;

    public SongListLoader(LifecycleCoroutineScope scope, BoxApiClient api, String accountId, String sessionId, String locale, Long channelId, KtvSongFilter songFilter, List genres, Long playlistId, KtvHomeMetaLoaded onLoaded, KtvHomeLazyInit onEmpty, KtvHomeCallback onError) {
        Intrinsics.checkNotNullParameter(api, "api");
        this.scope = scope;
        this.songApi = api;
        this.accountId = accountId;
        this.sessionId = sessionId;
        this.locale = locale;
        this.channelId = channelId;
        this.songFilter = songFilter;
        this.genres = genres;
        this.playlistId = playlistId;
        this.onLoaded = onLoaded;
        this.onEmpty = onEmpty;
        this.onError = onError;
        // With no account there is nothing to load, so the list starts out at its end.
        this.endReached = accountId == null;
    }

    /**
     * Sets failed before logging and calling onError, so the flag is already set when the callback
     * runs; the log message names only the exception's class, with the exception attached.
     */
    public static final void onLoadFailed(SongListLoader loader, Exception e) {
        loader.failed = true;
        Log.w("KtvHomeSongList", "KTV home song list failed type=".concat(e.getClass().getSimpleName()), e);
        loader.onError.invoke(e);
    }

    public final void cancelJobs() {
        // Set before cancelling, so any later loadNextPage call returns at once; nothing in this
        // class resets it.
        this.cancelled = true;
        Job loadJob = this.loadJob;
        if (loadJob != null) {
            loadJob.cancel((CancellationException) null);
        }
        Job prefetchJob = this.prefetchJob;
        if (prefetchJob != null) {
            prefetchJob.cancel((CancellationException) null);
        }
        Job pumpJob = this.pumpJob;
        if (pumpJob != null) {
            pumpJob.cancel((CancellationException) null);
        }
    }

    public final void loadNextPage() {
        DownloadState downloadState;
        // All five conditions must hold (not cancelled, ready, not suspended, no job running,
        // requests allowed); otherwise the call silently does nothing.
        if (!this.cancelled && this.ready && !this.suspended && !this.jobRunning && this.canRequest) {
            if (this.ordered) {
                // peekFirst reads the head without removing it, so the item stays queued while its
                // load runs; in unordered mode the coroutine is given null.
                downloadState = (DownloadState) this.requestQueue.peekFirst();
            } else {
                downloadState = null;
            }
            // An ordered load with an empty queue reports onEmpty and launches nothing, leaving
            // the flags unchanged.
            if (this.ordered && downloadState == null) {
                this.onEmpty.invoke();
                return;
            }
            // Both flags are set before the launch, so a second call made before the coroutine
            // finishes is refused; this method never clears them.
            this.canRequest = false;
            this.jobRunning = true;
            this.pumpJob = BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadMoreCoroutine(downloadState, this, null));
        }
    }
}
