/*
 * Continuation object for KtvDownloadStore.resolveFile. It is linked to the caller's continuation
 * and to the owning store so resolveFile can be entered again.
 */
package com.dralera.client.ui.ktv;

import app.api.model.KtvSong;

import java.io.File;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FileCacheContinuation extends ContinuationImpl {
    public KtvDownloadStore owner;
    public KtvSong source;
    public StoreHandle entries;
    public SongEntry meta;
    public DownloadStore store;
    public Snapshot snapshot;
    public File file;
    public final KtvDownloadStore outer;
    public Object result;
    public int label;

    public FileCacheContinuation(KtvDownloadStore ktvDownloadStore, Continuation continuation) {
        super(continuation);
        this.outer = ktvDownloadStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label, then calls resolveFile again with null for its three leading
        // arguments and this object as the continuation.
        this.label |= Integer.MIN_VALUE;
        return outer.resolveFile(null, null, null, this);
    }
}
