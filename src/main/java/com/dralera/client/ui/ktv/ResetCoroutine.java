package com.dralera.client.ui.ktv;

import data.Song;

/**
 * Resets the download store: cancels all work, clears the current song, then asks again to
 * download every queued song.
 */
public final class ResetCoroutine extends P3.j_2 implements W3.p_2 {
    public final KtvDownloadStore owner;

    public ResetCoroutine(final KtvDownloadStore store, final N3.e_2 continuation) {
        super(2, continuation);
        this.owner = store;
    }

    @Override
    public final Object k(final Object o, final Object o2) {
        final g4.A_2 coroutineScope = (g4.A_2)o;
        final ResetCoroutine coroutine = (ResetCoroutine)this.o((N3.e_2)o2, coroutineScope);
        final J3.l_2 unit = J3.l_2.a;
        coroutine.q(unit);
        return unit;
    }

    @Override
    public final N3.e_2 o(final N3.e_2 continuation, final Object o) {
        return new ResetCoroutine(this.owner, continuation);
    }

    @Override
    public final Object q(final Object o) {
        final O3.a_2 suspended = O3.a_2.COROUTINE_SUSPENDED;
        X3.h_2.q(o);
        try {
            this.owner.cancelAll(false);
        }
        finally {
            // Done in finally, so an exception from cancelAll cannot leave the cancelling flag
            // set.
            this.owner.cancelling.set(false);
        }
        this.owner.setCurrent(null);
        final KtvDownloadStore owner = this.owner;
        Iterable queued;
        // Only the reference is read under the lock. The loop runs outside it, so download is not
        // called while the lock is held.
        synchronized (owner.lock) {
            queued = owner.queuedSongs;
        }
        for (Song song : (Iterable<Song>)queued) {
            owner.download(song);
        }
        return J3.l_2.a;
    }
}
