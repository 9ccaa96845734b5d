/*
 * Requests a verification code for an account and publishes the outcome to the view model's
 * loading and error state.
 */
package app.account

import app.box.HttpApiException
import app.upgrade.ResultError
import app.upgrade.ResultSuccess
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

suspend fun AccountViewModel.SendVerificationCode(
    account: String,
    code: String,
) = runCatching {
    try {
        auth.fetchTokenInfo(account, code)
    } catch (exception: HttpApiException) {
        // Only HTTP code 5030 gets one retry after 600 ms. A second failure or any other error
        // reaches onFailure.
        if (exception.code != 5030) throw exception
        delay(600)
        auth.fetchTokenInfo(account, code)
    }
}.run {
    onSuccess {
        loading.value = ResultSuccess(it)
        error.value = "验证码已发送，请查收邮箱"
    }.onFailure {
        if (it is CancellationException) throw it
        val message = AccountViewModel.errorMessage(this@SendVerificationCode, it, "发送验证码失败")
        loading.value = ResultError((it as? HttpApiException)?.code, message)
        error.value = message
    }
}
