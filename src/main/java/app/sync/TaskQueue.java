package app.sync;

import app.box.AuthMode;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Keeps one request per key and at most one tracked job per key. Keys recorded in completed are
 * published through keysState as a snapshot set.
 */
public final class TaskQueue {
    public final g4.A_2 scope;
    public final LinkedHashMap requests = new LinkedHashMap();
    public final LinkedHashMap completed = new LinkedHashMap();
    public final LinkedHashMap jobs = new LinkedHashMap();
    public final j4.o_2 countState;
    public final j4.o_2 countFlow;
    public final j4.o_2 visibleState;
    public final j4.o_2 visibleFlow;
    public final j4.o_2 keysState;
    public final j4.o_2 keysFlow;
    public boolean active;

    public TaskQueue(g4.A_2 coroutineScope) {
        this.scope = coroutineScope;
        j4.o_2 count = j4.k_2.a(0);
        this.countState = count;
        this.countFlow = count;
        j4.o_2 visible = j4.k_2.a(Boolean.FALSE);
        this.visibleState = visible;
        this.visibleFlow = visible;
        j4.o_2 keys = j4.k_2.a(K3.w_2.b);
        this.keysState = keys;
        this.keysFlow = keys;
    }

    public final void collectIn(androidx.lifecycle.o_2 owner, W3.a_2 callback) {
        MenuAdapter menuAdapter = new MenuAdapter(owner, this, callback, null);
        g4.D_2.w(this.scope, null, null, menuAdapter, 3);
    }

    /**
     * Re-enqueueing a key cancels its running job and drops its completed entry before storing the
     * new request. The job starts now only while active; otherwise it starts on the next
     * setActive(true).
     */
    public final void enqueue(String key, AuthMode updatePolicy, W3.l_2 fetcher) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(updatePolicy, "mode");
        g4.g0_2 job = (g4.g0_2) this.jobs.remove(key);
        if (job != null) {
            g4.D_2.h(job);
        }
        publishKeys(key);
        this.requests.put(key, new UpgradeConfig(updatePolicy, fetcher));
        if (this.active) {
            startJob(key);
        }
    }

    public final void remove(String key) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        g4.g0_2 job = (g4.g0_2) this.jobs.remove(key);
        if (job != null) {
            g4.D_2.h(job);
        }
        this.requests.remove(key);
        publishKeys(key);
    }

    /**
     * Clears this key's completed entry, then publishes the remaining completed keys.
     */
    public final void publishKeys(String key) {
        this.completed.remove(key);
        Set keys = K3.l_2.W(this.completed.keySet());
        j4.o_2 stateFlow = this.keysState;
        stateFlow.f(keys);
    }

    /**
     * Activating starts a job for every stored request. Deactivating cancels and forgets all jobs
     * and completed keys but keeps requests, so they start again on the next activation.
     */
    public final void setActive(boolean isActive) {
        this.active = isActive;
        if (isActive) {
            Iterator it = K3.l_2.S(this.requests.keySet()).iterator();
            while (it.hasNext()) {
                startJob((String) it.next());
            }
            return;
        }
        Iterator it2 = this.jobs.values().iterator();
        while (it2.hasNext()) {
            g4.D_2.h((g4.g0_2) it2.next());
        }
        this.jobs.clear();
        this.completed.clear();
        j4.o_2 stateFlow = this.keysState;
        K3.w_2 emptyKeys = K3.w_2.b;
        stateFlow.f(emptyKeys);
    }

    /**
     * An existing job passing its a() check is kept as is; otherwise a new job is launched from
     * the stored request. A key with no request leaves jobs untouched.
     */
    public final void startJob(String key) {
        g4.g0_2 job;
        LinkedHashMap linkedHashMap = this.jobs;
        g4.g0_2 runningJob = (g4.g0_2) linkedHashMap.get(key);
        if (runningJob == null || !runningJob.a()) {
            UpgradeConfig upgradeConfig = (UpgradeConfig) this.requests.get(key);
            if (upgradeConfig == null) {
                return;
            }
            ReferenceReleaseJob referenceReleaseJob = new ReferenceReleaseJob(this, upgradeConfig, key, null);
            job = g4.D_2.w(this.scope, null, null, referenceReleaseJob, 3);
        } else {
            job = runningJob;
        }
        linkedHashMap.put(key, job);
    }

    public static void enqueueBackground(TaskQueue taskQueue, String key, W3.l_2 fetcher) {
        AuthMode updatePolicy = AuthMode.BACKGROUND;
        taskQueue.enqueue(key, updatePolicy, fetcher);
    }
}
