/*
 * Requests a card login with four inputs; depending on the returned token it persists the login or
 * emits a ResultError to the view model.
 */
package app.listener

import app.api.model.VodUtils
import app.auth.tasks.AuthRepository
import app.box.HttpApiException
import app.upgrade.ResultError
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun sendCardLoginRequest(store: AuthRepository, inputA: String, inputB: String, inputC: String, inputD: String) {
    val resp = runCatching {
        store.api.fetchPaymentCard(inputA, inputB, inputC, inputD)
    }.getOrElse { e ->
        if (e is CancellationException) throw e
        val http = e as? HttpApiException
        // An HttpApiException uses the message mapped from its code, or from -1 when the code is
        // null, and falls back to describeError when that message is null.
        val msg = if (http != null) VodUtils.mapErrorCode(http.code ?: -1).message
            ?: VodUtils.describeError(e.message ?: "卡密登录失败", e)
        else VodUtils.describeError(e.message ?: "卡密登录失败", e)
        store.viewModel.tryEmit(ResultError(http?.code, msg))
        return
    }
    val token = resp.token
    // A null or blank token emits a fixed error message instead of persisting the login.
    if (!token.isNullOrBlank()) {
        AuthRepository.persistLogin(store)
    } else {
        store.viewModel.tryEmit(
            ResultError(
                null,
                "该设备已有账号，续期成功，请用账号/试用登录",
            ),
        )
    }
}
