/*
 * Restarts login event collection each time the activity reaches STARTED and cancels it when the
 * activity drops below.
 */
package app.listener

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dralera.client.ui.login.LoginActivity

internal suspend fun launchLoginWhenStarted(activity: LoginActivity) {
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        submitLoginCoroutine(activity, this)
    }
}
