/*
 * Keyed registry of ModeOptions (a mode plus a block), each run by one coroutine Job launched in
 * the given scope while the registry is enabled. entries holds everything registered, jobs the
 * launched Jobs, and activeEntries those committed as active, whose keys are published through
 * keysState. Registering a key again cancels its old job and clears its active state before
 * storing the new options. Disabling cancels every job and clears the active set but keeps
 * entries, so enabling again restarts every registered key.
 */
package app.upgrade;

import app.box.RequestKind;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import kotlinx.coroutines.BuildersKt;
import java.util.concurrent.CancellationException;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.collections.SetsKt;
import kotlinx.coroutines.flow.StateFlowKt;

public final class StateRegistry {
    public boolean active;
    public final CoroutineScope scope;
    public final LinkedHashMap entries = new LinkedHashMap();
    public final LinkedHashMap activeEntries = new LinkedHashMap();
    public final LinkedHashMap jobs = new LinkedHashMap();
    public final MutableStateFlow countState = StateFlowKt.MutableStateFlow(0);
    /**
     * count, isActive and keys are the same objects as countState, activeState and keysState, not
     * separate copies.
     */
    public final MutableStateFlow count = countState;
    public final MutableStateFlow activeState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public final MutableStateFlow isActive = activeState;
    public final MutableStateFlow keysState = StateFlowKt.MutableStateFlow(SetsKt.emptySet());
    public final MutableStateFlow keys = keysState;

    public StateRegistry(CoroutineScope coroutineScope) {
        this.scope = coroutineScope;
    }

    /**
     * Shorthand for registering with RequestKind.BACKGROUND.
     */
    public static void enqueueBackground(StateRegistry stateRegistry, String str, Function1 block) {
        stateRegistry.register(str, RequestKind.BACKGROUND, block);
    }

    /**
     * Launches a LifecycleCollector in the registry's scope, so its lifetime follows that scope.
     */
    public final void observe(androidx.lifecycle.LifecycleOwner owner, Function0 onEach) {
        LifecycleCollector collector = new LifecycleCollector(owner, this, onEach, null);
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, collector);
    }

    public final void remove(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Cancels before removing the entry, so the job cannot commit the key after removal.
        Job job = (Job) this.jobs.remove(key);
        if (job != null) {
            job.cancel((CancellationException) null);
        }
        this.entries.remove(key);
        removeActiveKey(key);
    }

    /**
     * Republishes the key set even when the key was not active.
     */
    public final void removeActiveKey(String str) {
        this.activeEntries.remove(str);
        this.keysState.setValue(CollectionsKt.toSet(this.activeEntries.keySet()));
    }

    public final void setEnabled(boolean z) {
        this.active = z;
        if (!z) {
            LinkedHashMap linkedHashMap = this.jobs;
            Iterator it = linkedHashMap.values().iterator();
            while (it.hasNext()) {
                ((Job) it.next()).cancel((CancellationException) null);
            }
            linkedHashMap.clear();
            this.activeEntries.clear();
            this.keysState.setValue(SetsKt.emptySet());
            return;
        }
        Set setKeySet = this.entries.keySet();
        Intrinsics.checkNotNullExpressionValue(setKeySet, "<get-keys>(...)");
        // Iterates over a list copy of the keys rather than the live key view.
        Iterator it2 = CollectionsKt.toList(setKeySet).iterator();
        while (it2.hasNext()) {
            startJob((String) it2.next());
        }
    }

    public final void startJob(String str) {
        ModeOptions modeOptions;
        LinkedHashMap linkedHashMap = this.jobs;
        Job coroutineJob = (Job) linkedHashMap.get(str);
        // An existing job that is still active is left alone, so enabling twice does not start
        // duplicates. Unregistered keys are ignored.
        if ((coroutineJob == null || !coroutineJob.isActive()) && (modeOptions = (ModeOptions) this.entries.get(str)) != null) {
            linkedHashMap.put(str, BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChallengeSessionCoroutine(this, modeOptions, str, null)));
        }
    }

    public final void register(String key, RequestKind mode, Function1 block) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(mode, "mode");
        // The old job is cancelled and its active state cleared before the new options are stored.
        // A commit still queued for the old options then fails EntryCommitJob's identity check.
        Job job = (Job) this.jobs.remove(key);
        if (job != null) {
            job.cancel((CancellationException) null);
        }
        removeActiveKey(key);
        this.entries.put(key, new ModeOptions(mode, block));
        if (this.active) {
            startJob(key);
        }
    }

}
