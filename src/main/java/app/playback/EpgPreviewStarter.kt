/*
 * Collects the EPG view model's state flow and renders each emitted state into the player's
 * channel preview.
 */
package app.playback

import com.dralera.client.ui.live.PlayerActivity
import kotlinx.coroutines.CoroutineScope

class EpgPreviewStarter(private val activity: PlayerActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        activity.epgVm.state.collect { state -> activity.renderChannelPreviewEpg(state) }
    }
}
