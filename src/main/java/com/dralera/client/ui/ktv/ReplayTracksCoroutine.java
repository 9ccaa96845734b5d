package com.dralera.client.ui.ktv;

import app.api.model.KtvSong;

/**
 * Marks the store as loading, clears its error, then passes every song the store currently holds
 * back through addSong.
 */
public final class ReplayTracksCoroutine extends P3.j_2 implements W3.p_2 {
    public final KtvDownloadStore store;

    public ReplayTracksCoroutine(KtvDownloadStore ktvDownloadStore, N3.e_2 continuation) {
        super(2, continuation);
        this.store = ktvDownloadStore;
    }

    @Override
    public final Object k(Object coroutineScope, Object continuation) {
        // Each call builds a fresh instance through o and runs its body with Unit. The body never
        // suspends, so Unit is returned directly.
        ReplayTracksCoroutine coroutine = (ReplayTracksCoroutine) o((N3.e_2) continuation, coroutineScope);
        J3.l_2 unit = J3.l_2.a;
        coroutine.q(unit);
        return unit;
    }

    @Override
    public final N3.e_2 o(N3.e_2 continuation, Object value) {
        return new ReplayTracksCoroutine(this.store, continuation);
    }

    @Override
    public final Object q(Object result) {
        O3.a_2 coroutineSingletons = O3.a_2.COROUTINE_SUSPENDED;
        this.store.setLoading(true);
        this.store.setError(null);
        KtvDownloadStore ktvDownloadStore = this.store;
        Iterable songs;
        // Only reading the songs reference is guarded. Iteration runs outside the lock over
        // whatever the field held at that moment.
        synchronized (ktvDownloadStore.lock) {
            songs = ktvDownloadStore.songs;
        }
        KtvDownloadStore target = this.store;
        for (KtvSong song : (Iterable<KtvSong>) songs) {
            target.addSong(song);
        }
        return J3.l_2.a;
    }
}
