/*
 * Calls the owner's fetch over and over without end, passing each result to onResult and each
 * IOException to onError, then suspends so that consecutive polls start about 5 s apart.
 */
package app.playback

import kotlinx.coroutines.delay
import java.io.IOException

suspend fun pollDelay(owner: ItvPosterItemBinding) {
    while (true) {
        val started = ElapsedRealtimeClock2.elapsedRealtime2()
        // Only IOException is caught, so any other exception from fetch or onResult ends the loop
        // and propagates to the caller.
        try {
            val onResult = owner.onResult
            val measured = owner.fetch()
            onResult(measured)
        } catch (e: IOException) {
            owner.onError(e)
        }
        // Keep a fixed 5 s period between the starts of two polls
        val elapsed = ElapsedRealtimeClock2.elapsedRealtime2() - started
        // A poll that takes 5 s or longer gets a 1 ms wait; for example, 6200 ms elapsed clamps to
        // 1. This way delay still suspends before the next poll.
        val waitMillis = (5_000L - elapsed).coerceAtLeast(1L)
        delay(waitMillis)
    }
}
