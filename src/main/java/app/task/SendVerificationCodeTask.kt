/*
 * Calls auth.fetchPriceInfo, possibly twice, then publishes the final result on resultFlow and a
 * matching message on errorFlow for both success and failure.
 */
package app.task

import app.api.ApiException
import app.model.SendEmailData
import app.sync.UiStateEmpty
import app.sync.UiStateSuccess
import kotlinx.coroutines.delay

// Send an email verification code, retrying once on error code 5030
internal suspend fun SendVerificationCodeTask(viewModel: AccountViewModel, em: String, tpl: String) {
    var fetchData = runCatching {
        viewModel.auth.fetchPriceInfo(em, tpl)
    }

    fetchData.exceptionOrNull()?.let { err ->
        val code = (err as? ApiException)?.b

        if (code == 5030) {
            // The retry replaces fetchData, so the checks below see only the second attempt. A
            // second failure is reported and never retried again.
            fetchData = runCatching {
                delay(600L) // Short pause before the single retry
                viewModel.auth.fetchPriceInfo(em, tpl)
            }
        }
    }

    if (fetchData.isSuccess) {
        viewModel.resultFlow.value = UiStateSuccess<SendEmailData?>(fetchData.getOrNull())
        viewModel.errorFlow.value = "验证码已发送，请查收邮箱"
    }

    // Two 5030 failures in a row end here with code 5030 and the mapped message.
    fetchData.exceptionOrNull()?.let { err ->
        val msg = AccountViewModel.mapError(viewModel, err, "发送验证码失败")
        val code: Int? = (err as? ApiException)?.b

        viewModel.resultFlow.value = UiStateEmpty(code, msg)
        viewModel.errorFlow.value = msg
    }
}
