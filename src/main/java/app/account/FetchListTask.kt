/*
 * Loads the device list into plans; any failure returns early and keeps the previous plans value.
 */
package app.account

/** 拉取设备列表；失败时保持原状态不变。 */
internal class FetchListTask(private val viewModel: AccountViewModel) {
    suspend operator fun invoke() {
        val list = try {
            viewModel.auth.fetchDeviceList()
        } catch (e: Throwable) { return }
        viewModel.plans.value = list
    }
}
