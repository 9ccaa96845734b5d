package app.account

import kotlinx.coroutines.CoroutineScope

/**
 * The render job of CrossPlatformLoginController.applyShareConfig: the two QR codes of [code] and
 * [url] at [size] pixels go into the panel (LoadLoginQrCode).
 */
class QrDisplayCoroutine(
    private val size: Int,
    private val controller: CrossPlatformLoginController,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
    private val code: String,
    private val url: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.LoadLoginQrCode(size, code, url)
    }
}
