package app.sync

import app.api.model.callApi
import app.box.RequestKind
import kotlin.jvm.internal.Ref
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay

// Waits the interval on the first run and 10 seconds afterwards, runs the action under
// the periodic policy and then completes the deferred.
class PeriodicPollTask(private val job: CompletableDeferred<Unit>, private val flag: Ref.BooleanRef, private val intervalMillis: Long, private val action: suspend () -> Unit) {
    suspend fun execute() {
        // Once a poll has completed, a later RESUMED restart returns without polling again.
        if (job.isCompleted) {
            return
        }
        // The flag is true only before the first run; clearing it makes every later restart wait
        // 10 seconds.
        val delayMillis = if (flag.element) {
            intervalMillis
        } else {
            10000L
        }
        flag.element = false
        delay((delayMillis + 1).milliseconds)
        try {
            callApi(mode = RequestKind.PERIODIC, block = action)
        } catch (cause: CancellationException) {
            throw cause
        } catch (ignored: Exception) {
            // other failures are ignored
        }
        // Completed even when the action failed, so the waiting caller resumes after one
        // uncancelled attempt.
        job.complete(Unit)
    }
}
