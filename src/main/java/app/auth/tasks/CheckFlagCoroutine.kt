/*
 * Reports whether the session manager says the session is valid, and treats any thrown error as
 * false.
 */
package app.auth.tasks

import app.api.model.AppContainer
import com.dralera.client.ui.login.ItvLoginActivity

suspend fun ItvLoginActivity.checkFlagCoroutine(): Boolean = runCatching {
    AppContainer.get(this).sessionManager.isValid()
}.getOrDefault(false)
