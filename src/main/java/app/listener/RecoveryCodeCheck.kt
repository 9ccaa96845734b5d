/*
 * Refreshes remote config through the app container and returns its result, or false if the call
 * throws.
 */
package app.listener

import app.api.model.AppContainer
import com.dralera.client.ui.login.ItvLoginActivity

class RecoveryCodeCheck(
    private val activity: ItvLoginActivity,
) {
    suspend fun execute(): Boolean {
        return runCatching {
            val container = AppContainer.from(activity)
            container.remoteConfigFetcher.refreshConfig()
        }.getOrDefault(false)
    }
}
