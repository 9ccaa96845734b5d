/*
 * Removes the device with the given id, announces the removal on errorFlow, and reloads the device
 * list.
 */
package app.task

import androidx.lifecycle.viewModelScope
import app.model.AppUtils
import kotlinx.coroutines.launch

// Kick a device offline, then reload the list
internal suspend fun TimedLogoutTask(viewModel: AccountViewModel, id: Long) {
    val fetchData = runCatching { viewModel.auth.deleteDevice(id) }

    if (fetchData.isSuccess) {
        viewModel.errorFlow.value = "已踢下线"

        // The reload runs as a separate coroutine in viewModelScope, so this task returns without
        // waiting for the list.
        viewModel.viewModelScope.launch {
            LoadListTask(viewModel)
        }
    }

    fetchData.exceptionOrNull()?.let { err ->
        viewModel.errorFlow.value = AppUtils.mapErrorMessage(err.message ?: "操作失败", err)
    }
}
