/*
 * Runs EpgPreviewStarter each time the activity reaches STARTED and cancels it below STARTED.
 * launch suspends until the lifecycle is destroyed.
 */
package app.playback

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dralera.client.ui.live.PlayerActivity

internal class EpgRefreshLauncher(private val activity: PlayerActivity) {
  suspend fun launch() {
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) { EpgPreviewStarter(activity)(this) }
  }
}
