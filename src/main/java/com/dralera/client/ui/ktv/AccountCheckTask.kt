/*
 * Fetches the current user as a background timed request and stores its expiry on the download
 * store; cancellation is rethrown and any other failure is only logged.
 */
package com.dralera.client.ui.ktv

import android.util.Log
import app.api.model.MeResp
import app.api.model.startTimedRequest
import app.box.RequestKind
import app.config2.AppDependencies
import java.util.concurrent.CancellationException

internal class AccountCheckTask(
    private val host: KtvDownloadStore,
    private val loader: AppDependencies,
) {
    suspend fun run() {
        try {
            // Kind 0 of CacheRefreshTask returns the current user; a result that is not a MeResp
            // fails the cast and is logged below.
            val result = startTimedRequest(RequestKind.BACKGROUND) { CacheRefreshTask(0, loader)() } as MeResp
            host.updateExpiresAt(result.expiresAt)
        } catch (t: CancellationException) {
            throw t
        } catch (e: Exception) {
            Log.w("KtvDownload", "KTV account check failed type=${e::class.java.simpleName}")
        }
    }
}
