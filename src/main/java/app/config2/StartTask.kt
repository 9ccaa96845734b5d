package app.config2

import app.box.HttpApiException

class StartTask(
    private val owner: AppDependencies,
    private val error: HttpApiException,
) {
    // 转发到 SessionManager.sendEvent。
    suspend fun run() {
        // The event goes to the shared channel instead of a caller-supplied callback.
        owner.syncManager.sendEvent(error)
    }
}
