/*
 * Coroutine body that starts trimming work over a Snapshot's items. Each run launches up to two
 * CacheTrimWorker coroutines in the captured scope and returns Unit at once, without waiting for
 * them. Every worker gets the same lock object, the same iterator over store.items and the same
 * two IntRef counters. invoke builds a fresh copy through create, which carries the scope over,
 * then runs it and returns Unit.
 */
package com.dralera.client.ui.ktv;

import app.api.model.KtvSong;

import java.io.File;
import java.util.Iterator;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Ref;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class CacheTrimJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final Snapshot store;
    public final KtvDownloadStore owner;
    public final StoreHandle entry;
    public final File dir;
    public final KtvSong source;

    public CacheTrimJob(Snapshot store, KtvDownloadStore owner, StoreHandle entry, File dir, KtvSong source, Continuation continuation) {
        super(2, continuation);
        this.store = store;
        this.owner = owner;
        this.entry = entry;
        this.dir = dir;
        this.source = source;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        CacheTrimJob job = (CacheTrimJob) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        File dir = this.dir;
        KtvSong source = this.source;
        CacheTrimJob job = new CacheTrimJob(store, owner, entry, dir, source, continuation);
        job.scope = scope;
        return job;
    }

    @Override
    public final Object invokeSuspend(Object content) {
        Object coroutineSingletons = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(content);
        CoroutineScope scope = (CoroutineScope) this.scope;
        // The lock, the iterator and the counters are made fresh on each run, so workers from two
        // separate runs share none of them.
        Object lock = new Object();
        Snapshot store = this.store;
        Iterator it = store.items.iterator();
        Ref.IntRef runState = new Ref.IntRef();
        Ref.IntRef doneState = new Ref.IntRef();
        // At most two workers pull from the shared iterator
        int min = Math.min(2, store.items.size());
        for (int i = 0; i < min; i++) {
            KtvSong source = this.source;
            Snapshot snapshotCopy = this.store;
            KtvDownloadStore owner = this.owner;
            StoreHandle entry = this.entry;
            File dir = this.dir;
            // Each worker is launched with an empty context and the default start mode inside the
            // captured scope.
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CacheTrimWorker(lock, owner, entry, dir, source, it, runState, snapshotCopy, doneState, null));
        }
        return Unit.INSTANCE;
    }
}
