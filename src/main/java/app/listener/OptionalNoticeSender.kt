/*
 * Reports a "notified" upgrade event tagged "optional" with the given flag through the session
 * manager, and runCatching discards any exception this throws.
 */
package app.listener

import app.api.model.AppContainer
import com.dralera.client.ui.login.LoginActivity

class OptionalNoticeSender(
    private val flag: Int,
    private val activity: LoginActivity
) {
    suspend fun run() {
        runCatching {
            val sessionManager = AppContainer.from(activity).sessionManager
            sessionManager.reportUpgrade("notified", flag, "optional")
        }
    }
}
