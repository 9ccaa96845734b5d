/*
 * Removes a device through the auth client, then publishes a notice on the view model's error
 * field and refreshes the device list.
 */
package app.account

import androidx.lifecycle.viewModelScope
import app.api.model.VodUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/** 将设备踢下线，成功后提示并重新拉取设备列表。 */
internal class DelayedOfflineNotice(
    private val viewModel: AccountViewModel,
    private val timeoutMillis: Long,
) {
    suspend operator fun invoke() {
        try {
            viewModel.auth.removeDevice(timeoutMillis)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            viewModel.error.value =
                VodUtils.describeError(e.message ?: "操作失败", e)
            return
        }
        viewModel.error.value = "已踢下线"
        // This runs as a separate coroutine, so invoke returns before the list refresh finishes.
        viewModel.viewModelScope.launch { FetchListTask(viewModel).invoke() }
    }
}
