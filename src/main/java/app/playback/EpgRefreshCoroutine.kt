/*
 * Collects the EPG view model's state into a kind 0 PlayerFlowCollector for this player.
 */
package app.playback

import com.dralera.client.ui.live.PlayerActivity

internal class EpgRefreshCoroutine(private val activity: PlayerActivity) {
  suspend operator fun invoke() {
    activity.epgVm.epgState.collect(PlayerFlowCollector(0, activity))
  }
}
