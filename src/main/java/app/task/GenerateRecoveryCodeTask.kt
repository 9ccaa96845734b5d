/*
 * Runs auth.fetchProfile once and publishes the outcome on busyFlow as either a success state or
 * an empty state. Failures also push their mapped message to errorFlow.
 */
package app.task

import app.api.ApiException
import app.model.CreateAccountData
import app.sync.UiStateEmpty
import app.sync.UiStateSuccess

// Generate a recovery code
internal suspend fun GenerateRecoveryCodeTask(viewModel: AccountViewModel) {
    val fetchData = runCatching {
        viewModel.auth.fetchProfile()
    }

    if (fetchData.isSuccess) {
        viewModel.busyFlow.value = UiStateSuccess<CreateAccountData?>(fetchData.getOrNull())
    }

    fetchData.exceptionOrNull()?.let { err ->
        val msg = AccountViewModel.mapError(viewModel, err, "生成找回码失败")
        // Failures that are not ApiException leave the code null.
        val apiErr = err as? ApiException
        val code: Int? = apiErr?.b

        viewModel.busyFlow.value = UiStateEmpty(code, msg)
        viewModel.errorFlow.value = msg
    }
}
