package app.upgrade;

import app.box.AuthMode;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Keyed entries survive while the registry is disabled. Only jobs and the active set are dropped
 * then.
 */
public final class StateRegistry {
    public boolean active;
    public final g4.A_2 scope;
    public final LinkedHashMap entries = new LinkedHashMap();
    public final LinkedHashMap activeEntries = new LinkedHashMap();
    public final LinkedHashMap jobs = new LinkedHashMap();
    public final j4.o_2 countState = j4.k_2.a(0);
    /**
     * These are the same objects as the private-purpose fields above, exposed under public names.
     */
    public final j4.o_2 count = countState;
    public final j4.o_2 activeState = j4.k_2.a(Boolean.FALSE);
    public final j4.o_2 isActive = activeState;
    public final j4.o_2 keysState = j4.k_2.a(K3.w_2.b);
    public final j4.o_2 keys = keysState;

    public StateRegistry(g4.A_2 coroutineScope) {
        this.scope = coroutineScope;
    }

    public static void enqueueBackground(StateRegistry stateRegistry, String str, W3.l_2 block) {
        stateRegistry.register(str, AuthMode.BACKGROUND, block);
    }

    public final void observe(androidx.lifecycle.o_2 owner, W3.a_2 onEach) {
        LifecycleCollector collector = new LifecycleCollector(owner, this, onEach, null);
        g4.D_2.v(this.scope, null, null, collector, 3);
    }

    /**
     * The job is cancelled before the entry is removed, so a running job cannot commit a stale
     * key.
     */
    public final void remove(String key) {
        X3.h_2.e(key, "key");
        g4.g0_2 job = (g4.g0_2) this.jobs.remove(key);
        if (job != null) {
            g4.D_2.g(job);
        }
        this.entries.remove(key);
        removeActiveKey(key);
    }

    public final void removeActiveKey(String str) {
        this.activeEntries.remove(str);
        this.keysState.f(K3.l_2.V(this.activeEntries.keySet()));
    }

    /**
     * Disabling cancels every job, clears the active set and publishes empty keys. Entries stay,
     * so enabling again restarts a job for each one.
     */
    public final void setEnabled(boolean z) {
        this.active = z;
        if (!z) {
            LinkedHashMap linkedHashMap = this.jobs;
            Iterator it = linkedHashMap.values().iterator();
            while (it.hasNext()) {
                g4.D_2.g((g4.g0_2) it.next());
            }
            linkedHashMap.clear();
            this.activeEntries.clear();
            this.keysState.f(K3.w_2.b);
            return;
        }
        Set setKeySet = this.entries.keySet();
        X3.h_2.d(setKeySet, "<get-keys>(...)");
        Iterator it2 = K3.l_2.R(setKeySet).iterator();
        while (it2.hasNext()) {
            startJob((String) it2.next());
        }
    }

    public final void startJob(String str) {
        ModeOptions modeOptions;
        LinkedHashMap linkedHashMap = this.jobs;
        g4.g0_2 coroutineJob = (g4.g0_2) linkedHashMap.get(str);
        // No restart while the current job still reports a(). Keys without an entry are ignored.
        if ((coroutineJob == null || !coroutineJob.a()) && (modeOptions = (ModeOptions) this.entries.get(str)) != null) {
            linkedHashMap.put(str, g4.D_2.v(this.scope, null, null, new ChallengeSessionCoroutine(this, modeOptions, str, null), 3));
        }
    }

    /**
     * Re-registering replaces the entry. The old job is cancelled and the key leaves the active
     * set, and the new ModeOptions instance makes late commits from the old job fail their
     * identity check.
     */
    public final void register(String key, AuthMode mode, W3.l_2 block) {
        X3.h_2.e(key, "key");
        X3.h_2.e(mode, "mode");
        g4.g0_2 job = (g4.g0_2) this.jobs.remove(key);
        if (job != null) {
            g4.D_2.g(job);
        }
        removeActiveKey(key);
        this.entries.put(key, new ModeOptions(mode, block));
        if (this.active) {
            startJob(key);
        }
    }

}
