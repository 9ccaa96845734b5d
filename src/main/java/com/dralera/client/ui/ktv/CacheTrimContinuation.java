/*
 * Continuation object for KtvDownloadStore.trimCache. It is linked to the caller's continuation
 * and keeps the owning store, so a resumed call can go back into trimCache.
 */
package com.dralera.client.ui.ktv;

import app.api.model.KtvSong;

import java.util.Iterator;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.Ref;

public final class CacheTrimContinuation extends ContinuationImpl {
    public KtvDownloadStore owner;
    public KtvSong source;
    public Ref.ObjectRef cacheDir;
    public Object current;
    public Iterator iterator;
    public StoreHandle entry;
    public int index;
    public final KtvDownloadStore outer;
    public Object result;
    public int label;

    public CacheTrimContinuation(KtvDownloadStore ktvDownloadStore, Continuation continuation) {
        super(continuation);
        this.outer = ktvDownloadStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label, then calls trimCache again with null for its first two
        // arguments and this object as the continuation, returning whatever trimCache returns.
        this.label |= Integer.MIN_VALUE;
        return outer.trimCache(null, null, this);
    }
}
