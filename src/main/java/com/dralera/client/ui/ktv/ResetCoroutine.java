/*
 * Coroutine body that resets a KtvDownloadStore. It cancels all downloads, clears the cancelling
 * flag and the current song, then starts a download again for each queued song. invoke builds a
 * fresh instance through create and runs its body straight through without suspending, returning
 * Unit.
 */
package com.dralera.client.ui.ktv;

import app.api.model.KtvSong;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class ResetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final KtvDownloadStore owner;

    public ResetCoroutine(final KtvDownloadStore store, final Continuation continuation) {
        super(2, continuation);
        this.owner = store;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final CoroutineScope coroutineScope = (CoroutineScope)o;
        final ResetCoroutine coroutine = (ResetCoroutine)this.create(coroutineScope, (Continuation)o2);
        final Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new ResetCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(o);
        try {
            this.owner.cancelAll(false);
        }
        finally {
            // Placed in finally, so the cancelling flag is cleared even when cancelAll throws and
            // the store is not left marked as cancelling.
            this.owner.cancelling.set(false);
        }
        this.owner.setCurrent(null);
        final KtvDownloadStore owner = this.owner;
        Iterable queued;
        // Only the list reference is read under the lock; the downloads below are started outside
        // it.
        synchronized (owner.lock) {
            queued = owner.queuedSongs;
        }
        for (KtvSong song : (Iterable<KtvSong>)queued) {
            owner.download(song);
        }
        return Unit.INSTANCE;
    }
}
