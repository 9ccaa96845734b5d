/*
 * A coroutine body that sets a KtvDownloadStore to loading, clears its error, and then passes each
 * of the store's songs back into addSong. invoke builds a fresh instance through create and runs
 * its body once with Unit. The body makes no suspending calls, so it finishes in a single pass.
 */
package com.dralera.client.ui.ktv;

import app.api.model.KtvSong;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class ReplayTracksCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final KtvDownloadStore store;

    public ReplayTracksCoroutine(KtvDownloadStore ktvDownloadStore, Continuation continuation) {
        super(2, continuation);
        this.store = ktvDownloadStore;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        ReplayTracksCoroutine coroutine = (ReplayTracksCoroutine) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The value from invokeSuspend is discarded, and Unit is returned.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ReplayTracksCoroutine(this.store, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSingletons = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Loading is set to true and the error is cleared before any song is replayed.
        this.store.setLoading(true);
        this.store.setError(null);
        KtvDownloadStore ktvDownloadStore = this.store;
        Iterable songs;
        // The lock is held only while the songs reference is read; the loop below runs over that
        // reference without the lock.
        synchronized (ktvDownloadStore.lock) {
            songs = ktvDownloadStore.songs;
        }
        KtvDownloadStore target = this.store;
        // Songs go to addSong in iteration order, and an empty collection makes no calls.
        for (KtvSong song : (Iterable<KtvSong>) songs) {
            target.addSong(song);
        }
        return Unit.INSTANCE;
    }
}
