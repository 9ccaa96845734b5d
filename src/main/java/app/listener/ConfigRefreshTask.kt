/*
 * Fetches live categories through the app container's repository for the login activity and
 * returns the sections unchanged.
 */
package app.listener

import app.api.model.AppContainer
import app.api.model.VodSection
import com.dralera.client.ui.login.LoginActivity

class ConfigRefreshTask(
    private val activity: LoginActivity
) {
    suspend fun run(): List<VodSection> {
        return AppContainer.from(activity).repository.refreshLiveCategories()
    }
}
