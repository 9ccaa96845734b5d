/*
 * Fetches user stats to verify an account's email. Success publishes the result and reloads
 * initial data, and failure publishes the message with any HTTP code.
 */
package app.account

import app.box.HttpApiException
import app.upgrade.ResultError
import app.upgrade.ResultSuccess
import kotlinx.coroutines.CancellationException

suspend fun AccountViewModel.VerifyEmail(account: String) {
    runCatching { auth.fetchUserStats(account) }.onSuccess {
        loading.value = ResultSuccess(it)
        error.value = "邮箱验证成功"
        loadInitialData()
    }.onFailure {
        if (it is CancellationException) throw it
        val message = AccountViewModel.errorMessage(this, it, "验证邮箱失败")
        loading.value = ResultError((it as? HttpApiException)?.code, message)
        error.value = message
    }
}
