package app.sync

import app.api.model.callApi
import app.box.RequestKind
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

// Waits the given delay plus one millisecond, then runs the block under the given
// policy; failures other than cancellation are ignored.
class DelayedRetryTask(private val delayMillis: Long, private val dispatcher: RequestKind, private val block: suspend () -> Unit) {
    suspend fun execute() {
        // The extra millisecond means even a zero delay suspends before the block runs.
        delay((delayMillis + 1).milliseconds)
        try {
            callApi(mode = dispatcher, block = {
                block()
            })
        } catch (cause: CancellationException) {
            // Rethrown so the caller's cancellation is not swallowed by the catch below.
            throw cause
        } catch (ignored: Exception) {
            // other failures are ignored
        }
    }
}
