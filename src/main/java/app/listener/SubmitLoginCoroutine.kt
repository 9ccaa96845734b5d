/*
 * Passes every value of the view model flow to a UiCallback built from the activity and scope.
 */
package app.listener

import app.playback.UiCallback
import com.dralera.client.ui.login.LoginActivity
import kotlinx.coroutines.CoroutineScope

internal suspend fun submitLoginCoroutine(activity: LoginActivity, scope: CoroutineScope) {
    activity.vm.flow.collect(UiCallback(activity, scope))
}
