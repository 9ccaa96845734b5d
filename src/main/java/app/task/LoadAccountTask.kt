/*
 * Calls auth.refreshAccountState and writes exactly one state to linkUrlFlow: success with the
 * result, or empty with a code and a message.
 */
package app.task

import app.api.ApiException
import app.model.AppUtils
import app.model.InviteLinkInfo
import app.sync.UiStateEmpty
import app.sync.UiStateSuccess

// Load the account state into linkUrlFlow
internal suspend fun LoadAccountTask(viewModel: AccountViewModel) {
    val fetchData = runCatching { viewModel.auth.refreshAccountState() }

    if (fetchData.isSuccess) {
        viewModel.linkUrlFlow.value = UiStateSuccess<InviteLinkInfo?>(fetchData.getOrNull())
    }

    fetchData.exceptionOrNull()?.let { err ->
        val code = (err as? ApiException)?.b
        // Uses the fixed text as a fallback when the exception has no message.
        val msg = AppUtils.mapErrorMessage(err.message ?: "拉取失败", err)
        viewModel.linkUrlFlow.value = UiStateEmpty<InviteLinkInfo?>(code, msg)
    }
}
