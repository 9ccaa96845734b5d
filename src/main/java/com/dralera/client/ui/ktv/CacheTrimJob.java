package com.dralera.client.ui.ktv;

import app.api.model.KtvSong;

import java.io.File;
import java.util.Iterator;

/**
 * Launches up to two trim workers over the snapshot's items and returns without waiting for them.
 */
public final class CacheTrimJob extends P3.j_2 implements W3.p_2 {
    public Object scope;
    public final Snapshot store;
    public final KtvDownloadStore owner;
    public final StoreHandle entry;
    public final File dir;
    public final KtvSong source;

    public CacheTrimJob(Snapshot store, KtvDownloadStore owner, StoreHandle entry, File dir, KtvSong source, N3.e_2 continuation) {
        super(2, continuation);
        this.store = store;
        this.owner = owner;
        this.entry = entry;
        this.dir = dir;
        this.source = source;
    }

    @Override
    public final Object k(Object scope, Object continuation) {
        g4.A_2 coroutineScope = (g4.A_2) scope;
        CacheTrimJob job = (CacheTrimJob) o((N3.e_2) continuation, coroutineScope);
        J3.l_2 unit = J3.l_2.a;
        // k builds a fresh copy bound to the scope and runs it once.
        job.q(unit);
        return unit;
    }

    @Override
    public final N3.e_2 o(N3.e_2 continuation, Object scope) {
        File dir = this.dir;
        KtvSong source = this.source;
        CacheTrimJob job = new CacheTrimJob(store, owner, entry, dir, source, continuation);
        job.scope = scope;
        return job;
    }

    @Override
    public final Object q(Object content) {
        O3.a_2 coroutineSingletons = O3.a_2.COROUTINE_SUSPENDED;
        X3.h_2.q(content);
        g4.A_2 scope = (g4.A_2) this.scope;
        // One lock, one iterator and both state holders are shared by every worker launched below.
        Object lock = new Object();
        Snapshot store = this.store;
        Iterator it = store.items.iterator();
        X3.m_2 runState = new X3.m_2();
        X3.m_2 doneState = new X3.m_2();
        // At most two workers pull from the shared iterator
        int min = Math.min(2, store.items.size());
        // An empty snapshot launches no worker.
        for (int i = 0; i < min; i++) {
            KtvSong source = this.source;
            Snapshot snapshotCopy = this.store;
            KtvDownloadStore owner = this.owner;
            StoreHandle entry = this.entry;
            File dir = this.dir;
            // Workers run in the job's own scope, so q returns while they may still be running.
            g4.D_2.v(scope, null, null,
                new CacheTrimWorker(lock, owner, entry, dir, source, it, runState, snapshotCopy, doneState, null), 3);
        }
        return J3.l_2.a;
    }
}
