package com.dralera.client.ui.itv

import app.api.model.VodUtils
import app.box.RequestKind
import java.util.concurrent.CancellationException

/**
 * With showWarning false, the load is wrapped in startTimedRequest with RequestKind.PERIODIC. With
 * true, it runs directly.
 */
internal suspend fun CorexShareDeviceActivity.loadSnapshotTask(showWarning: Boolean) {
    // Cancellation propagates; any other exception becomes a failed Result.
    val snapshotResult = try {
        Result.success(
            if (showWarning) {
                loadSnapshot()
            } else {
                VodUtils.startTimedRequest(RequestKind.PERIODIC, block = { loadSnapshot() })
            }
        )
    } catch (e: CancellationException) {
        // Rethrowing here means a lifecycle cancellation never renders a status error.
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }
    snapshotResult.onSuccess(::renderSnapshot).onFailure(::showStatusError)
}
