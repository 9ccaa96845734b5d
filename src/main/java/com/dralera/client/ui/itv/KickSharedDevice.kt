/*
 * Removes a shared device through the session manager and reports the outcome with toasts. On
 * success it reloads and renders the snapshot. On failure it re-renders the caller's previous
 * snapshot, logs a warning and shows a long toast with the described error.
 */
package com.dralera.client.ui.itv

import app.api.model.AppContainer
import app.api.model.VodUtils
import java.util.concurrent.CancellationException

internal suspend fun CorexShareDeviceActivity.kickDevice(deviceId: Long, previous: DeviceSnapshot) {
    // Cancellation propagates; any other exception becomes a failed Result.
    val kickResult = try {
        AppContainer.from(this).sessionManager.removeDevice(deviceId)
        Result.success(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }
    kickResult.onSuccess {
        android.widget.Toast.makeText(this, com.dralera.client.R.string.share_device_kick_success, android.widget.Toast.LENGTH_SHORT).show()
        val reloadResult = try {
            // The reload runs only after the removal succeeds, so a reload failure shows as a
            // status error, not as a kick failure.
            Result.success(loadSnapshot())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
        reloadResult.onSuccess(::renderSnapshot).onFailure(::showStatusError)
    }.onFailure { error ->
        renderSnapshot(previous)
        android.util.Log.w("CorexShareDevice", "Unable to kick shared device", error)
        // If the exception has no message, describeError gets the network-error string instead.
        android.widget.Toast.makeText(
            this,
            getString(
                com.dralera.client.R.string.share_device_delete_failed,
                VodUtils.describeError(
                    error.message ?: getString(com.dralera.client.R.string.share_device_network_error),
                    error
                )
            ),
            android.widget.Toast.LENGTH_LONG
        ).show()
    }
}
