/*
 * Runs the policy task only while the activity is started, cancelling it on stop and starting anew
 * on each restart.
 */
package app.ui.launch

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dralera.client.ui.BaseActivity

class BaseActivityLauncher(private val activity: BaseActivity) {
    suspend fun run() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            BaseActivityPolicyTask(activity).run()
        }
    }
}
