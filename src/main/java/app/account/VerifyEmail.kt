package app.account

import app.box.HttpApiException
import app.upgrade.ResultError
import app.upgrade.ResultSuccess

suspend fun AccountViewModel.VerifyEmail(account: String) {
    runCatching { auth.fetchUserStats(account) }.onSuccess {
        loading.f(ResultSuccess(it))
        error.f("邮箱验证成功")
        loadInitialData()
    }.onFailure {
        val message = errorMessage(it, "验证邮箱失败")
        // The code is null for any failure that is not an HttpApiException.
        loading.f(ResultError((it as? HttpApiException)?.code, message))
        error.f(message)
    }
}
