/*
 * Launches a LifecycleResumeTask that shares a deferred and a first-run flag, then suspends until
 * a poll completes that deferred.
 */
package app.sync

import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Launches lifecycle-bound polling and waits until a poll has completed, cancelling
// the polling job afterwards.
class ScopedLaunchTask(private val owner: LifecycleOwner, private val delayMillis: Long, private val action: suspend () -> Unit) {
    suspend fun execute(outerScope: CoroutineScope) {
        val job = CompletableDeferred<Unit>()
        // True makes the first poll wait delayMillis; the poll clears it, so later polls wait 10
        // seconds.
        val firstRun = Ref.BooleanRef().apply {
            element = true
        }
        val launchedJob = outerScope.launch {
            LifecycleResumeTask(owner, job, firstRun, delayMillis, action).execute()
        }
        try {
            job.await()
        } finally {
            // This also runs if the await itself is cancelled.
            launchedJob.cancel()
        }
    }
}
