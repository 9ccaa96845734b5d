/*
 * Runs a suspend block once after a random pause, sending it through callApi under the given
 * request kind and discarding any failure except cancellation.
 */
package app.upgrade

import app.api.model.callApi
import app.box.RequestKind
import java.util.concurrent.CancellationException
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class DelayedBlockLauncher(
    private val baseTime: Long,
    private val dispatchMode: RequestKind,
    private val block: suspend () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Random start delay between 0 and baseTime milliseconds.
        delay(Random.nextLong(baseTime + 1L))
        try {
            callApi(dispatchMode, block = DelayedRunner(block))
        } catch (ce: CancellationException) {
            // Rethrown so cancelling the scope still stops this coroutine instead of being
            // swallowed below.
            throw ce
        } catch (e: Exception) {
            // Failures are ignored.
        }
    }
}
