package app.api.model

import app.box.RequestKind
import app.box.FailoverConfig
import kotlinx.coroutines.withContext

/** The timeshift window request of the player (C6), run with its own request settings. */
object TimeshiftWindow {
    /**
     * Runs [retrySchedule] (the window request) with [mode], the request timeout [timeoutMillis]
     * and the throttle interval [retryPolicy] as its FailoverConfig.
     */
    suspend fun executeWithRetry(mode: RequestKind, timeoutMillis: Long, retryPolicy: Long, retrySchedule: suspend () -> Any?): Any? =
        withContext(FailoverConfig(mode, null, retryPolicy, timeoutMillis)) { retrySchedule() }
}
