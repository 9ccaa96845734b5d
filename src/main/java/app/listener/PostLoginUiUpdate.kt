/*
 * Waits for the deferred result as a registered flag; when it is false, runs ImageCountUpdater on
 * the IO dispatcher, then updates the register button and the about-us section.
 */
package app.listener

import app.api.model.AppContainer
import app.config.ImageCountUpdater
import com.dralera.client.ui.login.ItvLoginActivity
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PostLoginUiUpdate(
    private val repository: Deferred<Any?>,
    private val activity: ItvLoginActivity,
) {
    suspend fun execute() {
        // The cast throws if the result is not a Boolean, null included.
        val registered = repository.await() as Boolean
        if (!registered) {
            val posterBinding = AppContainer.from(activity).posterBinding
            withContext(Dispatchers.IO) {
                ImageCountUpdater(posterBinding).execute()
            }
        }
        activity.applyRegisterButtonVisibility()
        activity.renderAboutUs()
    }
}
