package app.session

import app.api.model.DeviceProfile
import app.api.model.EmailStateResponse
import app.api.model.LoginResp
import app.api.model.MeResp
import app.api.model.RechargeRedeemResp
import app.api.model.RecoverResp
import app.api.model.RecoveryCodeRegenerateResp
import app.api.model.SessionStore
import app.api.model.TrialActivateResp
import app.box.BoxApiClient
import app.content.AuthSnapshotScope
import app.content.ScopedCache
import app.content.ScopedEntry
import app.device.DeviceIdentityProvider
import app.device.serial.DeviceIds
import org.json.JSONObject

/**
 * The account operations (AppDependencies.syncManager): password login, trial activation, recovery
 * by device, code, share code or email, logout, profile and devices. Each stores what the server
 * answers in the session store. The profile and device list are cached per auth scope.
 * (The library roles that R8 merged into this class are in SessionManagerRoles.kt, out of the build.)
 */
class SessionManager {
    /**
     * The BoxApiClient given to the constructor. Each method casts it back before calling the
     * server.
     */
    @JvmField
    var api: Any? = null

    /**
     * The SessionStore that the login, recovery and trial methods write the token, username and
     * recovery code into. The cache's scope lambda also reads it.
     */
    @JvmField
    var store: Any? = null

    /**
     * The DeviceIdentityProvider whose identity is read by buildProfile and by the two email
     * request methods, for the device id and the signals.
     */
    @JvmField
    var profileCollector: Any? = null

    /**
     * A ScopedCache. It keeps the profile in lastEntry and the device list in storedEntry, and
     * tags each entry with the auth scope that was current when it was written.
     */
    @JvmField
    var cache: Any? = null

    /**
     * The cache lambda reads the store each time it runs, not once here. Its scope therefore
     * follows whatever token, backend URL, tenant and key are stored at that moment.
     */
    constructor(api: BoxApiClient, store: SessionStore, profileCollector: DeviceIdentityProvider) {
        this.api = api
        this.store = store
        this.profileCollector = profileCollector
        cache = ScopedCache {
            // An auth snapshot needs a usable token: null, blank or the literal text "null" all
            // yield null.
            val token = (this.store as SessionStore).token?.takeIf { !it.isBlank() && it != "null" }
            // Example: a token of "  " or "null" gives no scope, so the cache has no signed-in
            // account to tag entries with.
            if (token == null) {
                null
            } else {
                val sessionStore = this.store as SessionStore
                AuthSnapshotScope(sessionStore.backendUrl, sessionStore.tenantSlug, sessionStore.appApiKey, token)
            }
        }
    }

    /**
     * Keys the profile cannot fill are left out rather than sent empty. A null profile, a blank
     * package name or device id, or a version code of zero or less omits that key, and a blank
     * reason is omitted too.
     */
    suspend fun reportUpgrade(event: String, toVersionCode: Int? = null, reason: String) {
        val client = api as BoxApiClient
        val profile = client.deviceProfileProvider()
        val body = JSONObject().apply {
            put("event", event)
            if (profile != null) {
                if (!profile.appPackageName.isBlank()) {
                    put("package_name", profile.appPackageName)
                }
                if (profile.appVersionCode > 0) {
                    put("version_code", profile.appVersionCode)
                }
                if (!profile.deviceId.isBlank()) {
                    put("device_id", profile.deviceId)
                }
            }
            if (toVersionCode != null) {
                put("to_version_code", toVersionCode.toInt())
            }
            if (!reason.isBlank()) {
                put("reason", reason)
            }
        }
        client.request("POST", "/api/box/v1/upgrade/report", body, false)
    }

    suspend fun sendDiagnostics(deviceInfo: Map<*, *>, networkInfo: Map<*, *>) {
        val client = api as BoxApiClient
        val body = JSONObject()
        // The excerpt is fixed text. Only the two maps carry data, and each becomes a nested JSON
        // object.
        body.put("log_excerpt", "(client-initiated)")
        body.put("device_info", JSONObject(deviceInfo))
        body.put("network_info", JSONObject(networkInfo))
        client.request("POST", "/api/box/v1/diagnostics", body)
    }

    /** Confirms the email and the code it received; the account of that email signs in here. */
    suspend fun fetchAccountInfo(email: String, code: String, deviceModel: String, firmwareVersion: String): RecoverResp {
        // The store's app key goes with the confirmation. applyLoginResult then writes the token
        // and, unless the account is shared, its recovery code.
        val appApiKey = (store as SessionStore).appApiKey
        val profile = buildProfile(deviceModel, firmwareVersion, null)
        val resp = (api as BoxApiClient).confirmEmailRecovery(appApiKey, email, code, profile)
        applyLoginResult(resp)
        return resp
    }

    suspend fun requestEmailRecovery(email: String, hvPass: String?) {
        // The device id comes straight from the identity provider, without buildProfile's model or
        // serial overrides. The challenge pass is sent only when it is non-blank.
        val profile = (profileCollector as DeviceIdentityProvider).buildDeviceIdentity()
        val appApiKey = (store as SessionStore).appApiKey
        val client = api as BoxApiClient
        val body = JSONObject()
        body.put("app_api_key", appApiKey)
        body.put("email", email)
        body.put("device_id", profile.deviceId)
        if (hvPass != null && !hvPass.isBlank()) {
            body.put("hv_pass", hvPass)
        }
        client.request("POST", "/api/box/v1/auth/email-recover/request", body, false)
    }

    suspend fun removeDevice(deviceId: Long) {
        val scopedCache = cache as ScopedCache
        // The generation is bumped and only the cached device list is dropped before the delete,
        // so the list is fetched again. The cached profile stays.
        synchronized(scopedCache) {
            scopedCache.generation += 1L
            scopedCache.storedEntry = null
        }
        (api as BoxApiClient).request("DELETE", "/api/box/v1/me/devices/$deviceId")
    }

    suspend fun login(username: String, password: String, deviceModel: String, firmwareVersion: String): LoginResp {
        val profile = buildProfile(deviceModel, firmwareVersion, null)
        // The token is stored first, then the username, plaintext password, instance key and end
        // user id.
        val resp = (api as BoxApiClient).login(username, password, profile)
        (store as SessionStore).setToken(resp.token)
        val sessionStore = store as SessionStore
        sessionStore.setUsername(username)
        sessionStore.setPasswordPlain(password)
        sessionStore.setInstanceKey(resp.instanceKey)
        sessionStore.prefs.edit().putString("end_user_id", resp.endUserId.toString()).apply()
        val recoveryCode = resp.recoveryCode
        // A null recovery code keeps whatever code the store already holds.
        if (recoveryCode != null) {
            sessionStore.setRecoveryCode(recoveryCode)
        }
        return resp
    }

    suspend fun logout() {
        val scopedCache = cache as ScopedCache
        // Both cached entries are dropped and the generation is bumped before the server is
        // contacted, so snapshot returns nothing from the old session.
        synchronized(scopedCache) {
            scopedCache.generation += 1L
            scopedCache.lastEntry = null
            scopedCache.storedEntry = null
        }
        // A failed logout request is swallowed, so the logged_out_by_user flag and the credential
        // wipe below still run, even offline.
        runCatching {
            (api as BoxApiClient).request("POST", "/api/box/v1/auth/logout", JSONObject())
        }
        (store as SessionStore).prefs.edit().putBoolean("logged_out_by_user", true).apply()
        (store as SessionStore).clearCredentials()
    }

    /** The client's session check, profile and notices under the container callers' names (CheckFlagCoroutine, ItvDaysUpdater, CategoryLoader). */
    suspend fun isValid(): Boolean = (api as BoxApiClient).isValid()

    /**
     * Fetches the profile without caching it or touching the store, unlike refreshMe.
     */
    suspend fun loadAccount(): MeResp = (api as BoxApiClient).getProfile()

    /**
     * Hands out the client itself, so callers reach its notice calls directly.
     */
    fun forHomeNotices(): BoxApiClient = api as BoxApiClient

    /** [refreshMe] under the account page's name (FetchStatusTask). */
    suspend fun fetchProfile(): MeResp = refreshMe()

    suspend fun refreshMe(): MeResp {
        // The request is taken before the network call, so the check below can tell whether the
        // session changed while the call was in flight.
        val request = (cache as ScopedCache).currentRequest
        val me = (api as BoxApiClient).getProfile()
        val scopedCache = cache as ScopedCache
        synchronized(scopedCache) {
            // A newer session started meanwhile: do not overwrite its state.
            if (!scopedCache.isCurrent(request)) {
                // The stale profile is still returned to the caller, but neither the cache nor the
                // store is updated from it.
                return me
            }
            checkNotNull(request)
            scopedCache.lastEntry = ScopedEntry(request.scope, me)
        }
        // These store writes happen outside the lock. A null recovery code leaves the stored one,
        // while the email and the verified flag are always overwritten.
        val recoveryCode = me.recoveryCode
        if (recoveryCode != null) {
            (store as SessionStore).setRecoveryCode(recoveryCode)
        }
        (store as SessionStore).setEmail(me.email)
        (store as SessionStore).setEmailVerified(me.emailVerified)
        return me
    }

    /** The account's subscription (plan expiry, device limit), read again into the session cache. */
    suspend fun fetchSubscriptionInfo(): MeResp = refreshMe()

    suspend fun fetchDeviceList(): List<*> {
        val request = (cache as ScopedCache).currentRequest
        // Same pattern as refreshMe: take the request, fetch, and cache a copy of the list only if
        // the request is still current. The list is returned either way.
        val devices = (api as BoxApiClient).getDevices()
        val scopedCache = cache as ScopedCache
        synchronized(scopedCache) {
            if (scopedCache.isCurrent(request)) {
                checkNotNull(request)
                scopedCache.storedEntry = ScopedEntry(request.scope, devices.toList())
            }
        }
        return devices
    }

    suspend fun fetchSubscription(cardNumber: String, cardPassword: String, deviceModel: String, firmwareVersion: String): RechargeRedeemResp {
        val appApiKey = (store as SessionStore).appApiKey
        val profile = buildProfile(deviceModel, firmwareVersion, null)
        val resp = (api as BoxApiClient).redeemCard(cardNumber, cardPassword, appApiKey, profile)
        // Only a non-blank token replaces the session. Otherwise the redeem result is returned
        // with the store untouched. A missing username becomes "(card)".
        val token = resp.token
        if (token != null && !token.isBlank()) {
            (store as SessionStore).setToken(resp.token)
            val username = resp.username
            (store as SessionStore).setUsername(username ?: "(card)")
        }
        return resp
    }

    /** Restores the account bound to this device. */
    suspend fun loginWithDevice(deviceModel: String, firmwareVersion: String): RecoverResp {
        // A blank model or firmware here falls back to the identity's values inside buildProfile.
        val appApiKey = (store as SessionStore).appApiKey
        val profile = buildProfile(deviceModel, firmwareVersion, null)
        val resp = (api as BoxApiClient).recoverAccount(appApiKey, profile)
        applyLoginResult(resp)
        return resp
    }

    /** Restores the account of a recovery code, or with [force] logs in with a share code (A12). */
    suspend fun verifyTrialEmail(code: String, deviceModel: String, firmwareVersion: String, force: Boolean): RecoverResp {
        val appApiKey = (store as SessionStore).appApiKey
        val profile = buildProfile(deviceModel, firmwareVersion, null)
        // force goes to the client unchanged. applyLoginResult then decides by resp.share whether
        // owner data is kept.
        val resp = (api as BoxApiClient).recoverByCode(appApiKey, code, profile, force)
        applyLoginResult(resp)
        return resp
    }

    // The first commit's callers and frames (app/content/*Call) name these operations so.
    suspend fun fetchPaymentCard(cardNumber: String, cardPassword: String, deviceModel: String, firmwareVersion: String): RechargeRedeemResp =
        fetchSubscription(cardNumber, cardPassword, deviceModel, firmwareVersion)
    suspend fun fetchSubscription(username: String, password: String, email: String, shutdownNotify: Boolean): RecoverResp =
        verifyTrialEmail(username, password, email, shutdownNotify)
    suspend fun fetchTrialStatus(brand: String, osVersion: String): RecoverResp = loginWithDevice(brand, osVersion)
    suspend fun refreshToken(username: String, password: String, brand: String, osVersion: String): LoginResp =
        login(username, password, brand, osVersion)
    /**
     * An empty email is passed here; the code is what goes to the server.
     */
    suspend fun fetchUserStats(code: String): EmailStateResponse = loadCachedProfile("", code)
    suspend fun loadCachedProfile(): RecoveryCodeRegenerateResp = regenerateRecoveryCode()

    suspend fun regenerateRecoveryCode(): RecoveryCodeRegenerateResp {
        val scopedCache = cache as ScopedCache
        // The cache is invalidated before the request is taken, so the captured request belongs to
        // the state after invalidation. It is invalidated again in finally, whether the call
        // succeeded or threw, as long as the request is still current.
        scopedCache.invalidate()
        val request = scopedCache.currentRequest
        try {
            val resp = (api as BoxApiClient).regenerateRecoveryCode()
            if ((cache as ScopedCache).isCurrent(request)) {
                // A blank or missing code in the response leaves the stored one. Nothing is stored
                // if the session changed during the call.
                val code = resp.recoveryCode?.takeIf { !it.isBlank() }
                if (code != null) {
                    (store as SessionStore).setRecoveryCode(code)
                }
            }
            return resp
        } finally {
            if ((cache as ScopedCache).isCurrent(request)) {
                (cache as ScopedCache).invalidate()
            }
        }
    }

    /**
     * Stores a recovered session. A shared device holds another's account: the owner's recovery
     * code, password and email are not kept on it.
     */
    fun applyLoginResult(resp: RecoverResp) {
        val sessionStore = store as SessionStore
        // The token, the username (empty if absent) and the end user id are written for both
        // shared and own accounts.
        sessionStore.setToken(resp.token)
        sessionStore.setUsername(resp.username ?: "")
        sessionStore.prefs.edit().putString("end_user_id", resp.endUserId.toString()).apply()
        // Example: recovering onto a device that holds a shared account sets share. The cached
        // profile and device list are then cleared, the recovery code, password and email are
        // wiped, and the verified flag is set false. An own account only updates the recovery
        // code, and only when one is returned.
        if (resp.share) {
            val scopedCache = cache as ScopedCache
            synchronized(scopedCache) {
                scopedCache.generation += 1L
                scopedCache.lastEntry = null
                scopedCache.storedEntry = null
            }
            sessionStore.setRecoveryCode(null)
            sessionStore.setPasswordPlain(null)
            sessionStore.setEmail(null)
            sessionStore.setEmailVerified(false)
        } else {
            val recoveryCode = resp.recoveryCode
            if (recoveryCode != null) {
                sessionStore.setRecoveryCode(recoveryCode)
            }
        }
    }

    suspend fun loadCachedProfile(email: String, code: String): EmailStateResponse {
        // The stored email and verified flag are taken from the state the server returns.
        val state = (api as BoxApiClient).verifyEmail(code)
        (store as SessionStore).setEmail(state.email)
        (store as SessionStore).setEmailVerified(state.verified)
        return state
    }

    /**
     * serial, email, hvPass and inviteCode default to null, but emailCode has no default and must
     * always be given, even as null.
     */
    suspend fun registerDevice(
        trialKey: String,
        deviceModel: String,
        firmwareVersion: String,
        serial: String? = null,
        email: String? = null,
        emailCode: String?,
        hvPass: String? = null,
        inviteCode: String? = null
    ): TrialActivateResp {
        // The serial is merged into the profile only if the identity has none; buildProfile
        // decides this.
        val profile = buildProfile(deviceModel, firmwareVersion, serial)
        val resp = (api as BoxApiClient).activateTrial(trialKey, profile, referralCode = inviteCode, hvPass = hvPass, email = email, emailCode = emailCode)
        (store as SessionStore).setToken(resp.token)
        // Unlike fetchSubscription, the token is stored even when it is blank. The username falls
        // back to "(trial)", and the recovery code and password are stored only when the response
        // carries them.
        val username = resp.username
        val sessionStore = store as SessionStore
        sessionStore.setUsername(username ?: "(trial)")
        sessionStore.prefs.edit().putString("end_user_id", resp.endUserId.toString()).apply()
        val recoveryCode = resp.recoveryCode
        if (recoveryCode != null) {
            sessionStore.setRecoveryCode(recoveryCode)
        }
        val password = resp.passwordPlain
        if (password != null) {
            sessionStore.setPasswordPlain(password)
        }
        return resp
    }

    /** The trial activation as the login frames call it (LoginCoroutine, RegisterLoginCoroutine): no firmware version. */
    suspend fun registerDeviceDefaults(trialKey: String, deviceModel: String, serial: String?, email: String?, emailCode: String?, hvPass: String?, inviteCode: String?): TrialActivateResp =
        registerDevice(trialKey, deviceModel, "", serial, email, emailCode, hvPass, inviteCode)

    suspend fun requestTrialEmail(email: String, hvPass: String?) {
        // Same body as requestEmailRecovery, sent to the trial email endpoint instead. The
        // challenge pass is again sent only when it is non-blank.
        val profile = (profileCollector as DeviceIdentityProvider).buildDeviceIdentity()
        val appApiKey = (store as SessionStore).appApiKey
        val client = api as BoxApiClient
        val body = JSONObject()
        body.put("app_api_key", appApiKey)
        body.put("email", email)
        body.put("device_id", profile.deviceId)
        if (hvPass != null && !hvPass.isBlank()) {
            body.put("hv_pass", hvPass)
        }
        client.request("POST", "/api/box/v1/auth/trial-email/request", body, false)
    }

    /** Binds the e-mail address after the challenge pass (/me/email/bind); the code is sent to it. */
    suspend fun fetchTokenInfo(email: String, hvPass: String?): EmailStateResponse = (api as BoxApiClient).bindEmail(email, hvPass)

    suspend fun changeEmail(email: String): EmailStateResponse {
        // Unlike fetchTokenInfo, this path writes the returned email and verified flag into the
        // store, and it sends no challenge pass.
        val state = (api as BoxApiClient).bindEmail(email, null)
        (store as SessionStore).setEmail(state.email)
        (store as SessionStore).setEmailVerified(state.verified)
        return state
    }

    fun buildProfile(deviceModel: String, firmwareVersion: String, serial: String?): DeviceProfile {
        val profile = (profileCollector as DeviceIdentityProvider).buildDeviceIdentity()
        // The identity's signals are copied, keeping their insertion order, so adding device_sn
        // never changes the provider's own map.
        val extras = LinkedHashMap<String, String>(profile.signals)
        val snSource: String?
        if (serial != null && !serial.isBlank()) {
            val existingSerial: CharSequence? = extras["device_sn"]
            if (existingSerial == null || existingSerial.isBlank()) {
                extras["device_sn"] = serial
                DeviceIds.applySerial(extras, serial)
                snSource = "legacy.sn"
            } else {
                snSource = profile.snSourcePath
            }
        } else {
            snSource = profile.snSourcePath
        }
        // A blank model or firmware falls back to the identity's values. registerDeviceDefaults
        // passes "" for the firmware, so it always gets the identity's.
        val model = if (deviceModel.isBlank()) profile.deviceModel else deviceModel
        val firmware = if (firmwareVersion.isBlank()) profile.firmwareVersion else firmwareVersion
        return DeviceProfile(
            profile.deviceId, model, firmware, profile.uuid, snSource, extras,
            profile.appPackageName, profile.appVersionCode, profile.appVersionName,
            profile.appSignatureSha256, profile.deviceBuild
        )
    }

    /**
     * Reads the cached profile under the cache lock, with no network call. It returns null when
     * nothing is cached or the scope has changed.
     */
    fun snapshot(): MeResp? {
        val scopedCache = cache as ScopedCache
        var me: MeResp? = null
        synchronized(scopedCache) {
            var entry = scopedCache.lastEntry
            if (entry != null) {
                // An entry written under another scope, for example before a token change, is
                // treated as absent rather than returned.
                if (entry.scope != scopedCache.source.invoke()) {
                    entry = null
                }
                if (entry != null) {
                    me = entry.value as MeResp
                }
            }
        }
        return me
    }

    /** The cached profile of the signed-in account, or null (KtvPanel's account line). */
    fun getMe(): MeResp? = snapshot()
}
