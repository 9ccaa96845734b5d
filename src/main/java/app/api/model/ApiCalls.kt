package app.api.model

import app.box.RequestKind
import app.box.FailoverConfig
import app.box.HttpApiException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.withContext

/**
 * Runs one backend call with the request settings of its mode (a FailoverConfig in the coroutine
 * context): a FailoverConfig already in the caller's context wins, else the mode's defaults
 * (timeout 10 s for PLAYBACK and 30 s otherwise; throttle interval 10 min, unlimited for PLAYBACK).
 * An API failure of a BACKGROUND call is marked isBackgroundRequest.
 */
suspend fun <T> callApi(mode: RequestKind, block: suspend () -> T): T {
    val outer = coroutineContext[FailoverConfig.FAILOVER_SPEC]
    val timeoutMs = outer?.timeoutMs ?: if (mode == RequestKind.PLAYBACK) 10000L else 30000L
    val intervalMs = outer?.intervalMs ?: if (mode == RequestKind.PLAYBACK) Long.MAX_VALUE else 600000L
    return try {
        withContext(FailoverConfig(mode, outer?.clock, intervalMs, timeoutMs)) { block() }
    } catch (e: HttpApiException) {
        e.isBackgroundRequest = mode == RequestKind.BACKGROUND
        throw e
    }
}

/** The same call wrapper under the name RemoteConfigFetcher and the KTV tasks use. */
suspend fun <T> startTimedRequest(mode: RequestKind, block: suspend () -> T): T = callApi(mode, block)

/** The same call wrapper under the name the playback progress sync uses. */
suspend fun <T> startDeferred(mode: RequestKind, block: suspend () -> T): T = callApi(mode, block)

/** The same call wrapper under the names the player's background requests use. */
suspend fun <T> callWithAuth(mode: RequestKind, block: suspend () -> T): T = callApi(mode, block)

suspend fun <T> withTimedRequest(mode: RequestKind, block: suspend () -> T): T = callApi(mode, block)
