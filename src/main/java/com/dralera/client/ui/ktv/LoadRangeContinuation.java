/*
 * Holds the suspended state of a KtvDownloadStore.loadRange call: a saved store, a DownloadSource,
 * the from and to offsets, the result it resumes with, and the label. Resuming records the result
 * and calls loadRange again on the captured store with this object.
 */
package com.dralera.client.ui.ktv;

import java.io.IOException;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadRangeContinuation extends ContinuationImpl {
    public KtvDownloadStore savedStore;
    public DownloadSource savedSource;
    public long savedFrom;
    public long savedTo;
    public Object result;
    public int label;
    public final KtvDownloadStore store;

    public LoadRangeContinuation(KtvDownloadStore ktvDownloadStore, Continuation continuation) {
        super(continuation);
        this.store = ktvDownloadStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the continuation as resumed before re-entering
        this.label |= Integer.MIN_VALUE;
        // The source is passed as null and both offsets as 0, because the call's state travels in
        // this object.
        return this.store.loadRange(null, 0L, 0L, this);
    }
}
