/*
 * Continuation state for KtvDownloadStore.process: it keeps that suspend call's locals. On
 * resumption it stores the result, sets the top bit of labelBits and re-enters process with this
 * continuation.
 */
package com.dralera.client.ui.ktv;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepositoryContinuation extends ContinuationImpl {
    public KtvDownloadStore owner;
    public long position;
    public Object result;

    public int labelBits;
    public final KtvDownloadStore repository;

    public RepositoryContinuation(KtvDownloadStore repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.labelBits |= 0x80000000;
        return this.repository.process(0L, this);
    }
}
