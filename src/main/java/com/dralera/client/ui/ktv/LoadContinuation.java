/*
 * Holds the suspended state of a KtvDownloadStore.fetchSong call: a saved store, a saved song, two
 * boolean refs, the result it resumes with, and the label. Resuming records the result and calls
 * fetchSong again with this object.
 */
package com.dralera.client.ui.ktv;

import app.api.model.KtvSong;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.Ref;

public final class LoadContinuation extends ContinuationImpl {
    public KtvDownloadStore savedStore;
    public KtvSong savedSong;
    public Ref.BooleanRef firstRef;
    public Ref.BooleanRef secondRef;
    public Object result;
    /**
     * After invokeSuspend runs, label has its top bit set as the resume flag.
     */
    public int label;
    public final KtvDownloadStore store;

    public LoadContinuation(KtvDownloadStore ktvDownloadStore, Continuation continuation) {
        super(continuation);
        this.store = ktvDownloadStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the continuation as resumed before re-entering
        this.label |= Integer.MIN_VALUE;
        // The store and song arguments are passed as null because this object carries the call's
        // state on resumption.
        return KtvDownloadStore.fetchSong(this.store, null, null, this);
    }
}
