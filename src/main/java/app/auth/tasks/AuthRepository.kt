package app.auth.tasks

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.model.RecoverResp
import app.api.model.DeviceProfile
import app.api.model.SessionStore
import app.box.BoxApiClient
import app.box.HttpApiException
import app.upgrade.ContentState
import app.upgrade.EpgLoading
import app.upgrade.ResultError
import app.upgrade.ResultSuccess
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.concurrent.CancellationException

/**
 * The login screen's view model (LoginActivity.vm; LoginActionCallback kind 4 builds it from the
 * app's client and session store): it asks the backend to e-mail a trial or recovery code and
 * restores an account by the e-mailed code or by a recovery code. An e-mail request goes to
 * [uiState] ([EpgLoading], then [ResultSuccess] with the address, or [ResultError]); a restored
 * account, or the refusal, to [events].
 */
class AuthRepository(@JvmField val dataSource: BoxApiClient, @JvmField val store: SessionStore) : ViewModel() {
    @JvmField
    val uiState = MutableStateFlow<ContentState<*>?>(null)

    val flow: StateFlow<ContentState<*>?>
        get() = uiState

    @JvmField
    val events = MutableSharedFlow<ContentState<*>>(extraBufferCapacity = 4)

    /** The address the last recovery code was e-mailed to (submitRecoveryCode confirms with it). */
    private var recoveryEmail: String? = null

    fun failureEvent(error: Throwable): ResultError =
        ResultError((error as? HttpApiException)?.code, error.message ?: error.javaClass.simpleName)

    fun sendTrialEmailCode(email: String, hvPass: String?) {
        uiState.value = EpgLoading
        viewModelScope.launch { uiState.value = requestCode("trial-email", email, hvPass) }
    }

    /** E-mails a recovery code to the account's address (the verify dialog takes it). */
    fun requestEmailCode(email: String, hvPass: String?) {
        uiState.value = EpgLoading
        viewModelScope.launch { uiState.value = requestCode("email-recover", email, hvPass) }
    }

    /** SendRecoveryCodeTask: the same request, remembered for [submitRecoveryCode]; the caller shows loading. */
    suspend fun sendRecoveryCode(email: String, hvPass: String?) {
        recoveryEmail = email
        uiState.value = requestCode("email-recover", email, hvPass)
    }

    /** The e-mailed code of the address [submitRecoveryCode] remembers restores its account here. */
    fun submitRecoveryCode(code: String) {
        val email = recoveryEmail
        if (email == null) {
            events.tryEmit(ResultError(null, "no e-mail"))
            return
        }
        confirmEmailCode(email, code, "", "")
    }

    /** The address and its e-mailed code restore the account on this device. */
    fun confirmEmailCode(email: String, code: String, deviceModel: String, firmwareVersion: String) {
        viewModelScope.launch {
            restore {
                val p = dataSource.deviceProfileProvider()!!
                // Blank model or firmware keep the device's own.
                val device = DeviceProfile(
                    p.deviceId, deviceModel.ifBlank { p.deviceModel }, firmwareVersion.ifBlank { p.firmwareVersion }, p.uuid,
                    p.snSourcePath, p.signals, p.appPackageName, p.appVersionCode, p.appVersionName, p.appSignatureSha256, p.deviceBuild
                )
                dataSource.confirmEmailRecovery(store.appApiKey, email, code, device)
            }
        }
    }

    private suspend fun requestCode(kind: String, email: String, hvPass: String?): ContentState<*> = try {
        val body = JSONObject()
        body.put("app_api_key", store.appApiKey)
        body.put("email", email)
        body.put("device_id", dataSource.deviceProfileProvider()?.deviceId)
        if (!hvPass.isNullOrBlank()) body.put("hv_pass", hvPass)
        dataSource.request("POST", "/api/box/v1/auth/$kind/request", body, false)
        ResultSuccess(email)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        failureEvent(e)
    }

    private suspend fun restore(call: suspend () -> RecoverResp) {
        try {
            val resp = call()
            store.setToken(resp.token)
            store.setUsername(resp.username ?: "")
            store.setRecoveryCode(resp.recoveryCode)
            store.setPasswordPlain(null)
            store.setInstanceKey(null)
            store.prefs.edit().putString("end_user_id", resp.endUserId.toString()).apply()
            events.emit(ResultSuccess(resp.username))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            events.emit(failureEvent(e))
        }
    }
}
