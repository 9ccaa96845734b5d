package com.dralera.client.ui.block

import android.content.Context
import app.api.model.AppContainer
import kotlinx.coroutines.CancellationException

/**
 * The recharge of the EXPIRED block page (A13; written from its caller's use): redeems the card
 * entered in the dialog ([username] holds the card number and [deviceId] the card password, in
 * the order the dialog passes its two fields) for this device, keeps the token and user name the
 * backend returns, and reports the outcome to [onComplete] (success, message or null).
 */
suspend fun syncContinuation(
    context: Context,
    username: String?,
    deviceId: String?,
    model: String,
    androidVer: String,
    onComplete: (Boolean, String?) -> Unit
) {
    val container = AppContainer.from(context)
    val resp = try {
        container.api.redeemCard(
            username.orEmpty().trim(),
            deviceId.orEmpty(),
            container.sessionStore.appApiKey,
            container.device.buildDeviceIdentity()
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        onComplete(false, e.message)
        return
    }
    resp.token?.let { container.sessionStore.setToken(it) }
    resp.username?.let { container.sessionStore.setUsername(it) }
    onComplete(true, null)
}
