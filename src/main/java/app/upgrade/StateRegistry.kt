package app.upgrade

import app.box.RequestKind
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Keyed background requests of a screen. Keyed entries survive while the registry is disabled;
 * only jobs and the active set are dropped then.
 *
 * The Kotlin form of StateRegistry.java: its callers (the VOD playlist, the VOD and lineup view
 * models, the home screens) hand it `suspend () -> Unit` blocks, which a Java signature cannot
 * take. A block that fails puts its key in [keys] (the screens show an error for those keys);
 * [isActive] turns true when a request has run 3 s without any failed key.
 */
class StateRegistry(@JvmField val scope: CoroutineScope) {
    /** One registered request: its request kind and its block. */
    class Entry(@JvmField val mode: RequestKind, @JvmField val block: suspend () -> Unit)

    @JvmField
    var active: Boolean = false

    @JvmField
    val entries = LinkedHashMap<String, Entry>()

    @JvmField
    val activeEntries = LinkedHashMap<String, Entry>()

    @JvmField
    val jobs = LinkedHashMap<String, Job>()

    @JvmField
    val countState = MutableStateFlow(0)

    /** The same object as [countState], under its public name. */
    @JvmField
    val count = countState

    @JvmField
    val activeState = MutableStateFlow(false)

    @JvmField
    val isActive = activeState

    @JvmField
    val keysState = MutableStateFlow<Set<String>>(emptySet())

    @JvmField
    val keys = keysState

    /** The registered requests, removal and registration under the VOD home's names (VodFragment). */
    val requests: LinkedHashMap<String, Entry> get() = entries

    fun cancel(key: String) = remove(key)

    fun retry(key: String, mode: RequestKind, block: suspend () -> Unit) = register(key, mode, block)

    /** [setEnabled] under the VOD home's name (SetVodRefreshingContinuation). */
    fun setActive(enabled: Boolean) = setEnabled(enabled)

    fun enqueueBackground(key: String, block: suspend () -> Unit) {
        register(key, RequestKind.BACKGROUND, block)
    }

    /**
     * The job is cancelled before the entry is removed, so a running job cannot commit a stale
     * key.
     */
    fun remove(key: String) {
        jobs.remove(key)?.cancel()
        entries.remove(key)
        removeActiveKey(key)
    }

    fun removeActiveKey(key: String) {
        activeEntries.remove(key)
        keysState.value = activeEntries.keys.toSet()
    }

    /**
     * Disabling cancels every job, clears the active set and publishes empty keys. Entries stay,
     * so enabling again restarts a job for each one.
     */
    fun setEnabled(enabled: Boolean) {
        active = enabled
        if (!enabled) {
            jobs.values.forEach { it.cancel() }
            jobs.clear()
            activeEntries.clear()
            keysState.value = emptySet()
            return
        }
        for (key in entries.keys.toList()) {
            startJob(key)
        }
    }

    fun startJob(key: String) {
        val job = jobs[key]
        // No restart while the current job is still active. Keys without an entry are ignored.
        if (job != null && job.isActive) return
        val entry = entries[key] ?: return
        jobs[key] = scope.launch { runEntry(key, entry) }
    }

    private suspend fun runEntry(key: String, entry: Entry) {
        val job = currentCoroutineContext()[Job]!!
        countState.value++
        val monitor = scope.launch {
            // Sets activeState only if no keys have arrived after 3 seconds.
            delay(3000L)
            if (keysState.value.isEmpty()) activeState.value = true
        }
        try {
            entry.block()
            // Removes the entry only if it still maps to this one, so a newer entry under the
            // same key stays.
            if (entries[key] === entry) entries.remove(key)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Commits the failed key only while the registry is enabled and the key still maps to
            // this exact entry. A re-register or remove makes a stale failure a no-op.
            if (active && entries[key] === entry && job.isActive) {
                activeEntries[key] = entry
                keysState.value = activeEntries.keys.toSet()
                activeState.value = false
            }
        } finally {
            monitor.cancel()
            // Each session adds one on entry and takes one here.
            countState.value = countState.value - 1
            // The active flag clears only when the last running session ends.
            if (countState.value == 0) activeState.value = false
        }
    }

    /**
     * Re-registering replaces the entry. The old job is cancelled and the key leaves the active
     * set, and the new entry instance makes late commits from the old job fail their identity
     * check.
     */
    fun register(key: String, mode: RequestKind, block: suspend () -> Unit) {
        jobs.remove(key)?.cancel()
        removeActiveKey(key)
        entries[key] = Entry(mode, block)
        if (active) {
            startJob(key)
        }
    }

    /**
     * Runs the registry while [lifecycle] is resumed (the home screens' form): the registered
     * requests start at each resume and pausing cancels their jobs (ScopedJobRunner);
     * [onFailedKeys] runs whenever the set of failed keys is not empty (FlowCollectTask).
     */
    fun observe(lifecycle: Lifecycle, onFailedKeys: () -> Unit) {
        scope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                ScopedJobRunner(this, this@StateRegistry, onFailedKeys).run()
            }
        }
    }

    /** StateRegistry.java's form: the same run through LifecycleCollector for an owner. */
    fun observe(owner: LifecycleOwner, onEach: () -> Unit) {
        scope.launch { LifecycleCollector(owner, this@StateRegistry, onEach).run() }
    }

    companion object {
        @JvmStatic
        fun enqueueBackground(stateRegistry: StateRegistry, key: String, block: suspend () -> Unit) {
            stateRegistry.register(key, RequestKind.BACKGROUND, block)
        }
    }
}
