package com.dralera.client.ui.ktv;

import app.api.model.KtvSong;

/**
 * Frame for a suspended fetchSong call. It keeps the store, song and both refs across suspension,
 * and label records the resume point.
 */
public final class LoadContinuation extends P3.c_2 {
    public KtvDownloadStore savedStore;
    public KtvSong savedSong;
    public X3.k_2 firstRef;
    public X3.k_2 secondRef;
    public Object result;
    public int label;
    public final KtvDownloadStore store;

    public LoadContinuation(KtvDownloadStore ktvDownloadStore, N3.e_2 continuation) {
        super(continuation);
        this.store = ktvDownloadStore;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        // flag the continuation as resumed before re-entering
        this.label |= Integer.MIN_VALUE;
        // Re-enters fetchSong with this frame, so it continues from the state recorded in label.
        return KtvDownloadStore.fetchSong(this.store, null, null, this);
    }
}
