/*
 * Calls the session manager's loadCachedProfile. If that throws, it shows a status error and a
 * long failure toast; otherwise it reloads the snapshot.
 */
package com.dralera.client.ui.itv

import app.api.model.AppContainer
import java.util.concurrent.CancellationException

internal suspend fun CorexShareDeviceActivity.stopSharing() {
    // Cancellation propagates; any other exception becomes a failed Result.
    val stopResult = try {
        Result.success(AppContainer.from(this).sessionManager.loadCachedProfile())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }
    // Only one of onFailure and onSuccess runs for a given Result, so their order here does not
    // matter.
    stopResult.onFailure { error ->
        showStatusError(error)
        android.widget.Toast.makeText(this, getString(com.dralera.client.R.string.share_device_cancel_failed), android.widget.Toast.LENGTH_LONG).show()
    }.onSuccess {
        val reloadResult = try {
            Result.success(loadSnapshot())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
        // The success toast appears only after the new snapshot renders; a reload failure shows a
        // status error with no toast.
        reloadResult.onSuccess { snapshot ->
            renderSnapshot(snapshot)
            android.widget.Toast.makeText(this, com.dralera.client.R.string.share_device_cancel_success, android.widget.Toast.LENGTH_SHORT).show()
        }.onFailure(::showStatusError)
    }
}
