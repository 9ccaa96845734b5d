/*
 * Requests a regenerated recovery code via loadCachedProfile and publishes it to result as a
 * ResultSuccess.
 */
package app.account

import app.api.model.RecoveryCodeRegenerateResp
import app.box.HttpApiException
import app.upgrade.ResultError
import app.upgrade.ResultSuccess
import kotlinx.coroutines.CancellationException

/** 重新生成找回码，并发布结果；失败时同时提示错误信息。 */
internal class GenerateRecoveryCodeTask(private val viewModel: AccountViewModel) {
    suspend operator fun invoke() {
        val resp: RecoveryCodeRegenerateResp = try {
            viewModel.auth.loadCachedProfile()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            val msg = AccountViewModel.errorMessage(viewModel, e, "生成找回码失败")
            val code = (e as? HttpApiException)?.code
            // On failure the same message fills both result, as a ResultError with any HTTP code,
            // and error; returning here skips the success assignment.
            viewModel.result.value = ResultError(code, msg); viewModel.error.value = msg; return
        }
        viewModel.result.value = ResultSuccess(resp)
    }
}
