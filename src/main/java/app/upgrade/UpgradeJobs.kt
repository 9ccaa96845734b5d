@file:JvmName("UpgradeJobs")

package app.upgrade

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Runs [block] in [owner]'s lifecycle scope, given up after [timeoutMs] (written from its callers'
 * uses: the first commit calls it as AppContainer.launch(owner, timeoutMs, block), which the
 * container does not have yet). The job ends with the owner.
 */
fun launchWithTimeout(owner: LifecycleOwner, timeoutMs: Long, block: suspend () -> Unit): Job =
    owner.lifecycleScope.launch {
        withTimeoutOrNull(timeoutMs) { block() }
    }
