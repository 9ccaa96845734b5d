package com.dralera.client.ui.ktv;

import data.KtvSong;

/**
 * Coroutine body that rescans tracks, clears status and re-enqueues every pending song.
 */
public final class ClearTracksTask extends P3.j_2 implements W3.p_2 {
    public final DownloadManager repository;

    public ClearTracksTask(DownloadManager repository, N3.e_2 continuation) {
        super(2, continuation);
        this.repository = repository;
    }

    @Override
    public final Object k(Object value, Object continuation) {
        ClearTracksTask task = (ClearTracksTask)p((N3.e_2)continuation, (g4.A_2)value);
        J3.l_2 unit = J3.l_2.a;
        task.r(unit);
        return unit;
    }

    @Override
    public final N3.e_2 p(N3.e_2 continuation, Object resultValue) {
        DownloadManager repository = this.repository;
        return new ClearTracksTask(repository, continuation);
    }

    @Override
    public final Object r(Object objectValue) {
        X3.h_2.q(objectValue);
        try {
            this.repository.listTracks(false);
        } finally {
            this.repository.scanning.set(false);
        }

        this.repository.setStatus(null);
        DownloadManager repository = this.repository;
        Object synchronizedChanged = repository.lock;
        Iterable changed;
        // The lock guards only the read of pendingSongs; enqueue runs after it is released.
        synchronized (synchronizedChanged) {
            changed = repository.pendingSongs;
        }

        DownloadManager repositoryForCleanup = this.repository;
        for (KtvSong changedTrack : (Iterable<KtvSong>) changed) {
            repositoryForCleanup.enqueue(changedTrack);
        }

        return J3.l_2.a;
    }
}
