/*
 * Runs the detail collector while the activity is STARTED, cancelling it on stop and restarting it
 * on each start.
 */
package app.vod

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dralera.client.ui.vod.VodDetailActivity

private suspend fun VodDetailStartedLauncher(activity: VodDetailActivity) {
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        VodDetailLifecycleCollector(activity)
    }
}
