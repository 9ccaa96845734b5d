/*
 * Sends a play report as a timed periodic request. Cancellation propagates, and any other failure
 * is only logged with its HTTP code, when it has one, and its exception type.
 */
package com.dralera.client.ui.ktv

import android.util.Log
import app.api.model.startTimedRequest
import app.box.RequestKind
import app.box.HttpApiException
import java.util.concurrent.CancellationException

private suspend fun PlaybackCoordinator.reportPlay(songId: Long) {
    try {
        startTimedRequest(RequestKind.PERIODIC) { sendPlayReport(songId) }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        val code = (e as? HttpApiException)?.code
        Log.w("KtvPlayback", "KTV play report failed code=$code type=${e.javaClass.simpleName}")
    }
}
