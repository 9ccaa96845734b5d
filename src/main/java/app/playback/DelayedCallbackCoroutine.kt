/*
 * Runs the callback once after suspending for 300 milliseconds.
 */
package app.playback

import kotlinx.coroutines.delay

class DelayedCallbackCoroutine(
    private val callback: () -> Unit,
) {

    suspend fun run() {
        delay(300)
        callback()
    }
}
