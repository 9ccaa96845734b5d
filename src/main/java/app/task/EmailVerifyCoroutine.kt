/*
 * Fetches config for the email and publishes the outcome to the view model. Success sets a Success
 * state, a confirmation message and a refresh. Failure sets an empty state with a message and the
 * API error code.
 */
package app.task

import app.network.ApiException
import app.sync.Success
import app.sync.UiStateEmpty
import kotlin.coroutines.cancellation.CancellationException

internal class EmailVerifyCoroutine(
    private val viewModel: AccountViewModel,
    private val email: String
) {
    suspend fun run() {
        val result = runCatching { viewModel.auth.fetchConfig(email) }
        result.onSuccess { response ->
            viewModel.resultFlow.value = Success(response)
            viewModel.errorFlow.value = "邮箱验证成功"
            viewModel.refresh()
        }
        result.onFailure { error ->
            if (error is CancellationException) throw error
            val message = viewModel.errorMessage(error, "验证邮箱失败")
            // The code is null when the error is not an ApiException.
            val code = (error as? ApiException)?.code
            viewModel.resultFlow.value = UiStateEmpty(code, message)
            viewModel.errorFlow.value = message
        }
    }
}
