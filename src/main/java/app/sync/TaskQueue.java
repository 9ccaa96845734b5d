/*
 * Keeps keyed requests and, while the queue is active, runs each one as a coroutine in the given
 * scope, with at most one tracked job per key. Enqueueing or removing a key cancels its job and
 * drops it from the completed map, whose key snapshot is published through a state flow.
 * Deactivating cancels all jobs but keeps the requests, so the next activation starts every
 * request again in first-enqueued order.
 */
package app.sync;

import app.box.RequestKind;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import kotlinx.coroutines.BuildersKt;
import java.util.concurrent.CancellationException;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

public final class TaskQueue {
    public final CoroutineScope scope;
    /**
     * Registered requests by key. They are kept across deactivation.
     */
    public final LinkedHashMap requests = new LinkedHashMap();
    /**
     * Only the key set of this map is published, through keysState.
     */
    public final LinkedHashMap completed = new LinkedHashMap();
    public final LinkedHashMap jobs = new LinkedHashMap();
    public final MutableStateFlow countState;
    public final MutableStateFlow countFlow;
    public final MutableStateFlow visibleState;
    public final MutableStateFlow visibleFlow;
    public final MutableStateFlow keysState;
    public final MutableStateFlow keysFlow;
    /**
     * While this is false, enqueue only records the request, and its job starts on the next
     * setActive(true).
     */
    public boolean active;

    public TaskQueue(CoroutineScope coroutineScope) {
        this.scope = coroutineScope;
        MutableStateFlow count = StateFlowKt.MutableStateFlow(0);
        this.countState = count;
        this.countFlow = count;
        MutableStateFlow visible = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        this.visibleState = visible;
        this.visibleFlow = visible;
        MutableStateFlow keys = StateFlowKt.MutableStateFlow(SetsKt.emptySet());
        this.keysState = keys;
        this.keysFlow = keys;
    }

    public final void collectIn(androidx.lifecycle.LifecycleOwner owner, Function0 callback) {
        MenuAdapter menuAdapter = new MenuAdapter(owner, this, callback, null);
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, menuAdapter);
    }

    public final void enqueue(String key, RequestKind updatePolicy, Function1 fetcher) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(updatePolicy, "mode");
        // Any running job for the key is cancelled before the new request replaces the old one.
        // Putting an existing key again keeps its original place in the map's order.
        Job job = (Job) this.jobs.remove(key);
        if (job != null) {
            job.cancel((CancellationException) null);
        }
        publishKeys(key);
        this.requests.put(key, new QueuedRequest(updatePolicy, fetcher));
        if (this.active) {
            startJob(key);
        }
    }

    public final void remove(String key) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        Job job = (Job) this.jobs.remove(key);
        if (job != null) {
            job.cancel((CancellationException) null);
        }
        this.requests.remove(key);
        publishKeys(key);
    }

    /**
     * Drops the key from the completed map and publishes a fresh copy of the remaining keys, so
     * collectors no longer see this key.
     */
    public final void publishKeys(String key) {
        this.completed.remove(key);
        Set keys = CollectionsKt.toSet(this.completed.keySet());
        MutableStateFlow stateFlow = this.keysState;
        stateFlow.setValue(keys);
    }

    public final void setActive(boolean isActive) {
        this.active = isActive;
        if (isActive) {
            // Iterates over a copy of the keys.
            Iterator it = CollectionsKt.toMutableList(this.requests.keySet()).iterator();
            while (it.hasNext()) {
                startJob((String) it.next());
            }
            return;
        }
        // Requests survive deactivation. Only jobs and completion entries are discarded, and an
        // empty key set is published.
        Iterator it2 = this.jobs.values().iterator();
        while (it2.hasNext()) {
            ((Job) it2.next()).cancel((CancellationException) null);
        }
        this.jobs.clear();
        this.completed.clear();
        MutableStateFlow stateFlow = this.keysState;
        Set emptyKeys = SetsKt.emptySet();
        stateFlow.setValue(emptyKeys);
    }

    public final void startJob(String key) {
        Job job;
        LinkedHashMap linkedHashMap = this.jobs;
        Job runningJob = (Job) linkedHashMap.get(key);
        // A still-active job is kept rather than duplicated, while a finished or cancelled one is
        // replaced. A key without a request starts nothing.
        if (runningJob == null || !runningJob.isActive()) {
            QueuedRequest queuedRequest = (QueuedRequest) this.requests.get(key);
            if (queuedRequest == null) {
                return;
            }
            ReferenceReleaseJob referenceReleaseJob = new ReferenceReleaseJob(this, queuedRequest, key, null);
            job = BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, referenceReleaseJob);
        } else {
            job = runningJob;
        }
        linkedHashMap.put(key, job);
    }

    public static void enqueueBackground(TaskQueue taskQueue, String key, Function1 fetcher) {
        // Enqueues with the BACKGROUND policy.
        RequestKind updatePolicy = RequestKind.BACKGROUND;
        taskQueue.enqueue(key, updatePolicy, fetcher);
    }
}
