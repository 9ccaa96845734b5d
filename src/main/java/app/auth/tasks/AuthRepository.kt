package app.auth.tasks

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.model.SessionStore
import app.api.model.TrialActivateResp
import app.box.BoxApiClient
import app.box.HttpApiException
import app.listener.ClearSessionJob
import app.listener.RegisterJob
import app.listener.SaveCredentialsJob
import app.listener.deviceCodeCoroutine
import app.listener.loginCoroutine
import app.listener.registerLoginCoroutine
import app.listener.sendAccountRequest
import app.listener.sendCardLoginRequest
import app.session.SessionManager
import app.upgrade.ContentState
import app.upgrade.ContentLoading
import app.upgrade.ResultError
import app.upgrade.ResultSuccess
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * The login screen's view model (LoginActivity.vm; LoginActionCallback kind 4 builds it from the
 * app's client and session store, the screen hands it the account operations as [api]). Its
 * requests run as the first commit's frames in app.listener: password
 * login, recharge card, recovery code, trial activation, trial and recovery e-mail codes and the
 * e-mail confirmation. Each result goes to [events]: [ResultSuccess] with Unit for an e-mail code
 * sent, with the username once an account is signed in here, with the [TrialActivateResp] of an
 * activated trial; [ResultError] for a refusal. An e-mail request shows [ContentLoading] in [uiState].
 */
class AuthRepository(@JvmField val dataSource: BoxApiClient, @JvmField val store: SessionStore) : ViewModel() {
    @JvmField
    val uiState = MutableStateFlow<ContentState<*>?>(null)

    /** The UI state as the login's collector reads it: no value until a request sets one. */
    val flow: Flow<ContentState<*>>
        get() = uiState.filterNotNull()

    @JvmField
    val events = MutableSharedFlow<ContentState<*>>(extraBufferCapacity = 4)

    /** The events under the name the card, password and device requests emit to. */
    val viewModel: MutableSharedFlow<ContentState<*>>
        get() = events

    /** The account operations (the container's SessionManager) that the requests call. */
    lateinit var api: SessionManager

    val sessionManager: SessionManager
        get() = api

    /** The trial this device activated last (persistTrial hands it to the screen). */
    @JvmField
    var trialActivate: TrialActivateResp? = null

    fun failureEvent(error: Throwable): ResultError =
        ResultError((error as? HttpApiException)?.code, error.message ?: error.javaClass.simpleName)

    /** A6: the account and password sign in on this device. */
    fun login(username: String, password: String, deviceModel: String, firmwareVersion: String) {
        viewModelScope.launch { sendAccountRequest(this@AuthRepository, username, password, deviceModel, firmwareVersion) }
    }

    /** A13: a recharge card signs in (or renews the account the device already has). */
    fun loginByCard(cardNumber: String, cardPassword: String, deviceModel: String, firmwareVersion: String) {
        viewModelScope.launch { sendCardLoginRequest(this@AuthRepository, cardNumber, cardPassword, deviceModel, firmwareVersion) }
    }

    /** A8: the trial with the code e-mailed to [email]. */
    fun activateTrialByEmail(trialKey: String, deviceModel: String, email: String, emailCode: String) {
        viewModelScope.launch { loginCoroutine(this@AuthRepository, trialKey, deviceModel, null, email, emailCode) }
    }

    /** A8: the trial behind a human-verification pass, with the referral code when one is typed. */
    fun activateTrial(trialKey: String, deviceModel: String, hvPass: String, referralCode: String?) {
        viewModelScope.launch { registerLoginCoroutine(this@AuthRepository, trialKey, deviceModel, null, null, hvPass, referralCode) }
    }

    fun sendTrialEmailCode(email: String, hvPass: String?) {
        uiState.value = ContentLoading
        viewModelScope.launch { deviceCodeCoroutine(this@AuthRepository, email, hvPass.orEmpty()) }
    }

    /** E-mails a recovery code to the account's address (the verify dialog takes it). */
    fun requestEmailCode(email: String, hvPass: String?) {
        uiState.value = ContentLoading
        viewModelScope.launch { ClearSessionJob(this@AuthRepository, email, hvPass.orEmpty()).execute() }
    }

    /** SendRecoveryCodeTask: the same request on the caller's coroutine; the caller shows loading. */
    suspend fun sendRecoveryCode(email: String, hvPass: String?) {
        ClearSessionJob(this, email, hvPass.orEmpty()).execute()
    }

    /** A10: the account of a recovery code signs in on this device. */
    fun submitRecoveryCode(code: String) {
        viewModelScope.launch { RegisterJob(this@AuthRepository, code, "", "").execute() }
    }

    /** The address and its e-mailed code restore the account on this device (blank model or firmware: the device's own). */
    fun confirmEmailCode(email: String, code: String, deviceModel: String, firmwareVersion: String) {
        viewModelScope.launch { SaveCredentialsJob(this@AuthRepository, email, code, deviceModel, firmwareVersion).execute() }
    }

    companion object {
        @JvmStatic
        fun errorFor(vm: AuthRepository, error: Throwable): ResultError = vm.failureEvent(error)

        @JvmStatic
        fun toErrorState(vm: AuthRepository, error: Throwable): ResultError = vm.failureEvent(error)

        @JvmStatic
        fun toFailure(vm: AuthRepository, error: Throwable): ResultError = vm.failureEvent(error)

        /** The session the account operations stored signs in: the screen goes on with the account. */
        @JvmStatic
        fun persistLogin(vm: AuthRepository) {
            vm.events.tryEmit(ResultSuccess(vm.store.username))
        }

        @JvmStatic
        fun markSaved(vm: AuthRepository) = persistLogin(vm)

        /** The activated trial's instance key is kept; the screen shows the new account. */
        @JvmStatic
        fun persistTrial(vm: AuthRepository) {
            val trial = vm.trialActivate ?: return
            vm.store.setInstanceKey(trial.instanceKey)
            vm.store.setPendingTrialEmail(null)
            vm.store.setPendingTrialEmailCodeSent(false)
            vm.events.tryEmit(ResultSuccess(trial))
        }
    }
}
