/*
 * Reacts to each login-state update while it is being collected. When logout is required, it sends
 * the user back to login, and it refreshes the activity's frontend policy.
 */
package app.ui.launch

import app.api.model.AppContainer
import com.dralera.client.ui.BaseActivity
import com.dralera.client.ui.ErrorInfo

class BaseActivityPolicyTask(private val activity: BaseActivity) {
    suspend fun run() {
        val loginState = AppContainer.of(activity).accountManager.loginState
        loginState.updates.collect(object : kotlinx.coroutines.flow.FlowCollector<ErrorInfo> {
            override suspend fun emit(value: ErrorInfo) {
                if (value.logoutRequired && !activity.isReturningToMain) {
                    BaseActivity.returnToLoginAfterLogout(activity)
                }
                // Runs for every update, whether or not a return to login was triggered.
                activity.invalidateFrontendPolicy()
            }
        })
    }
}
