/*
 * Holds the suspended state of DownloadManager.fetchPage between resumptions, with the fields
 * keeping its locals. invokeSuspend stores the resumed result, sets the sign bit of resultMask and
 * calls fetchPage again with this continuation so it can pick up where it stopped.
 */
package com.dralera.client.ui.ktv;

import java.io.IOException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlaybackContinuation extends ContinuationImpl {
    public DownloadManager session;
    public PendingRequest pending;
    public long offset;
    public long limit;
    public Object result;
    public int resultMask;
    public final DownloadManager owner;

    public PlaybackContinuation(DownloadManager downloadManager, Continuation continuation) {
        super(continuation);
        this.owner = downloadManager;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object obj) throws LoadException, IOException {
        this.result = obj;
        this.resultMask |= Integer.MIN_VALUE;
        return this.owner.fetchPage(null, 0L, 0L, this);
    }
}
