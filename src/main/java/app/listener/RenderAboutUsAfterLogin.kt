/*
 * Refreshes remote config, ignoring any failure, then renders the about-us section either way.
 */
package app.listener

import app.api.model.AppContainer
import com.dralera.client.ui.login.LoginActivity

internal suspend fun renderAboutUsAfterLogin(activity: LoginActivity) {
    runCatching {
        AppContainer.get(activity).remoteConfig.refreshConfig()
    }
    activity.renderAboutUs()
}
