/*
 * Fetches referral data and writes a success or empty state to statusFlow, leaving errorFlow
 * untouched.
 */
package app.task

import app.api.ApiClient
import app.api.ApiException
import app.model.AppUtils
import app.sync.UiStateEmpty
import app.sync.UiStateSuccess

// Load the status into statusFlow
internal suspend fun LoadOrderStatusTask(viewModel: AccountViewModel) {
    // The cast sits inside runCatching, so a target that is not an ApiClient ends as an empty
    // state rather than a crash.
    val fetchData = runCatching { (viewModel.auth.target as ApiClient).fetchReferral() }

    if (fetchData.isSuccess) {
        viewModel.statusFlow.value = UiStateSuccess(fetchData.getOrNull())
    }

    fetchData.exceptionOrNull()?.let { err ->
        val code = (err as? ApiException)?.b
        val msg = AppUtils.mapErrorMessage(err.message ?: "拉取失败", err)
        viewModel.statusFlow.value = UiStateEmpty(code, msg)
    }
}
