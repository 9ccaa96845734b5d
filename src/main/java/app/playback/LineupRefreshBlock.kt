package app.playback

import app.box.HttpApiException
import app.upgrade.ResultError
import app.upgrade.ResultSuccess
import kotlinx.coroutines.CancellationException

/**
 * The "lineup" request of [LineupViewModel.refresh]: loads the live lineup and publishes it as the
 * view model's state. A failure replaces the state only while no lineup is shown (a failed refresh
 * keeps loaded content) and is rethrown, so the registry marks the key as failed.
 */
class LineupRefreshBlock(private val vm: LineupViewModel) : suspend () -> Unit {
    override suspend fun invoke() {
        try {
            val partitions = vm.content.getChannelPartitions()
            vm.mutableState.value = ResultSuccess(partitions)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (vm.mutableState.value !is ResultSuccess<*>) {
                vm.mutableState.value = ResultError((e as? HttpApiException)?.code, e.message ?: "加载失败")
            }
            throw e
        }
    }
}
