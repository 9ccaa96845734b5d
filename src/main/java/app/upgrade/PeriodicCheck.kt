package app.upgrade

import java.util.concurrent.CancellationException

/** Case 10 of the R8-merged app.playback.TaskContinuation, moved out: one step of PeriodicChecker.startPolling. */
internal suspend fun PeriodicChecker.check(runCheck: suspend () -> Unit) {
    // When the limiter refuses, the check is skipped and the failure count is left as it is.
    if (!rateLimiter.tryAcquire()) return
    try {
        runCheck()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        rateLimiter.recordFailure(e)
        return
    }
    // The failure count is reset only after a check finishes without throwing. Early returns above
    // leave it unchanged.
    rateLimiter.failureCount = 0
}
