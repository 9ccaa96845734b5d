/*
 * Holds the suspended state of DownloadManager.loadPending, keeping its locals, including a song
 * and two Boolean refs, between resumptions. invokeSuspend records the resumed result, sets the
 * sign bit of resultMask and re-enters loadPending with this continuation.
 */
package com.dralera.client.ui.ktv;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.model.MediaItem;
import kotlin.jvm.internal.Ref;

public final class SongLoadContinuation extends ContinuationImpl {
    public DownloadManager session;
    public MediaItem song;
    public Ref.BooleanRef first;
    public Ref.BooleanRef second;
    public Object result;
    public int resultMask;
    public final DownloadManager owner;

    public SongLoadContinuation(DownloadManager downloadManager, Continuation continuation) {
        super(continuation);
        this.owner = downloadManager;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultMask |= Integer.MIN_VALUE;
        return DownloadManager.loadPending(this.owner, null, null, this);
    }
}
