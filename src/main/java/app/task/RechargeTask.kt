/*
 * Submits a card recharge and reports the outcome only through errorFlow. On success it shows the
 * granted planDays and calls refresh.
 */
package app.task

import app.api.ApiException
import app.model.AppUtils

// Recharge, then refresh the account
internal suspend fun RechargeTask(viewModel: AccountViewModel, secret: String, number: String, amount: String, note: String) {
    val claim = runCatching { viewModel.auth.fetchCardDetails(secret, number, amount, note) }

    if (claim.isSuccess) {
        val rep = claim.getOrNull()

        viewModel.errorFlow.value = "充值成功，+${rep?.planDays}天"
        viewModel.refresh()
    }

    claim.exceptionOrNull()?.let { err ->
        val apiErr = err as? ApiException
        if (apiErr != null) {
            val code = apiErr.b
            // A missing code becomes -1 before the lookup. If buildErrorInfo yields a message,
            // that message is shown and the generic mapping below is skipped.
            val info = AppUtils.buildErrorInfo(code ?: -1)

            if (info.message != null) {
                viewModel.errorFlow.value = info.message
                return
            }
        }

        val msg = AppUtils.mapErrorMessage(err.message ?: "充值失败", err)

        viewModel.errorFlow.value = msg
    }
}
