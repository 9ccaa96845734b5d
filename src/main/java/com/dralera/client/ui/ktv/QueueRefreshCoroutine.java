/*
 * Coroutine body that restarts DownloadManager's queue: it marks the manager as refreshing, clears
 * its current item, then enqueues each queued item again. invoke creates a fresh instance bound to
 * the given continuation and runs its body directly with Unit, and create copies only the manager
 * reference.
 */
package com.dralera.client.ui.ktv;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.model.MediaItem;

public final class QueueRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DownloadManager session;

    public QueueRefreshCoroutine(DownloadManager downloadManager, Continuation continuation) {
        super(2, continuation);
        this.session = downloadManager;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        QueueRefreshCoroutine coroutine = (QueueRefreshCoroutine) create(scope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body has no suspension point, so the value from invokeSuspend is not used and Unit
        // is returned.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        return new QueueRefreshCoroutine(this.session, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        // Throws if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(obj);
        this.session.setRefreshing(true);
        // Refreshing is set and the current item cleared before any item is enqueued.
        this.session.setCurrent(null);
        DownloadManager manager = this.session;
        Iterable queue;
        // Take the queue under the manager's lock, then enqueue each item outside it.
        synchronized (manager.lock) {
            queue = manager.queue;
        }
        DownloadManager downloadManager = this.session;
        // Items are handed to enqueue one by one in queue order.
        for (MediaItem item : (Iterable<MediaItem>) queue) {
            downloadManager.enqueue(item);
        }
        return Unit.INSTANCE;
    }
}
