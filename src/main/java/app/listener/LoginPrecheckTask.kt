/*
 * Loads profile categories and live config sections at the same time and reports whether the login
 * flow has content to show. A failure in either load cancels the other and propagates.
 */
package app.listener

import com.dralera.client.ui.login.LoginActivity
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class LoginPrecheckTask(
    private val activity: LoginActivity
) {
    suspend fun run(): Boolean = coroutineScope {
        val profileDeferred = async {
            ProfileRefreshTask(activity).run()
        }
        val configDeferred = async {
            ConfigRefreshTask(activity).run()
        }
        val profileRows = profileDeferred.await()
        val configRows = configDeferred.await()
        // Non-empty profile categories are enough. Otherwise, for example, two sections with empty
        // item lists give false.
        if (profileRows.isEmpty()) {
            configRows.any { it.items.isNotEmpty() }
        } else {
            true
        }
    }
}
