/*
 * Fetches the account profile and publishes a ResultSuccess or ResultError to the profile field,
 * rethrowing cancellation so the coroutine stops.
 */
package app.account

import app.api.model.VodUtils
import app.box.HttpApiException
import app.upgrade.ResultError
import app.upgrade.ResultSuccess
import kotlinx.coroutines.CancellationException

/** 拉取账户资料，并将成功或失败结果发布出去。 */
internal class FetchStatusTask(private val viewModel: AccountViewModel) {
    suspend operator fun invoke() {
        val outcome = try {
            ResultSuccess(viewModel.auth.fetchProfile())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Error code is null unless the failure is an HttpApiException.
            ResultError(
                (e as? HttpApiException)?.code,
                VodUtils.describeError(e.message ?: "拉取失败", e),
            )
        }
        viewModel.profile.value = outcome
    }
}
