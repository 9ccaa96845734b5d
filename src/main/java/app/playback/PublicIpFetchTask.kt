/*
 * Suspends until the async OkHttp call to checkip.amazonaws.com resumes the continuation through
 * DispatchAdapter. If the coroutine is cancelled, ErrorCallback is invoked with that call.
 */
package app.playback

import app.dispatch.DispatchAdapter
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Request

private suspend fun publicIpFetchTask(): String? = suspendCancellableCoroutine { continuation ->
    val request = Request.Builder()
        .url("https://checkip.amazonaws.com")
        .build()
    val call = NetworkConfig.client.newCall(request)
    continuation.invokeOnCancellation(ErrorCallback(call, 0))
    call.enqueue(DispatchAdapter(1, continuation))
}
