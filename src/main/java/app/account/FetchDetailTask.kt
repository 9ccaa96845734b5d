/*
 * Fetches referral info via the auth API as BoxApiClient and publishes a ResultSuccess or
 * ResultError to orders.
 */
package app.account

import app.box.BoxApiClient
import app.box.HttpApiException
import app.upgrade.ResultError
import app.upgrade.ResultSuccess
import app.api.model.VodUtils
import kotlinx.coroutines.CancellationException

/** 拉取推荐信息，并将成功或失败结果发布出去。 */
internal class FetchDetailTask(private val viewModel: AccountViewModel) {
    suspend operator fun invoke() {
        val outcome = try {
            ResultSuccess((viewModel.auth.api as BoxApiClient).fetchReferralInfo())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Code is null unless the failure is an HttpApiException, and the fallback text
            // applies only when the exception message is null.
            ResultError(
                (e as? HttpApiException)?.code,
                VodUtils.describeError(e.message ?: "拉取失败", e),
            )
        }
        viewModel.orders.value = outcome
    }
}
