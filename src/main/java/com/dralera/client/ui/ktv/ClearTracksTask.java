/*
 * Coroutine body that refreshes the repository's track list and clears its scanning flag even if
 * listing throws. It then resets the repository status and hands every song in pendingSongs back
 * to enqueue.
 */
package com.dralera.client.ui.ktv;

import data.KtvSong;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class ClearTracksTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DownloadManager repository;

    public ClearTracksTask(DownloadManager repository, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        ClearTracksTask task = (ClearTracksTask)create((CoroutineScope)value, (Continuation)continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object resultValue, Continuation continuation) {
        DownloadManager repository = this.repository;
        return new ClearTracksTask(repository, continuation);
    }

    @Override
    public final Object invokeSuspend(Object objectValue) {
        ResultKt.throwOnFailure(objectValue);
        try {
            this.repository.listTracks(false);
        } finally {
            this.repository.scanning.set(false);
        }

        this.repository.setStatus(null);
        DownloadManager repository = this.repository;
        Object synchronizedChanged = repository.lock;
        Iterable changed;
        // Only the read of the pendingSongs reference happens under the repository lock; the loop
        // below runs after the lock is released.
        synchronized (synchronizedChanged) {
            changed = repository.pendingSongs;
        }

        DownloadManager repositoryForCleanup = this.repository;
        // Each pending song is passed to enqueue in the collection's iteration order.
        for (KtvSong changedTrack : (Iterable<KtvSong>) changed) {
            repositoryForCleanup.enqueue(changedTrack);
        }

        return Unit.INSTANCE;
    }
}
