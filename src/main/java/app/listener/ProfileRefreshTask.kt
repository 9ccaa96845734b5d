/*
 * Fetches categories from the app repository, passing true, and returns the list as it is.
 */
package app.listener

import app.api.model.AppContainer
import com.dralera.client.ui.login.LoginActivity

class ProfileRefreshTask(
    private val activity: LoginActivity
) {
    suspend fun run(): List<*> {
        return AppContainer.from(activity).repository.getCategories(true)
    }
}
