/*
 * Fetches timeshift data for one channel through the repository's API client, cast to
 * BoxApiClient, with the start second floored at zero (nowSec 100_000 gives 0) and null as the
 * last argument.
 */
package app.playback

import app.api.model.AppContainer
import app.box.BoxApiClient
import com.dralera.client.ui.live.PlayerActivity

class TimeshiftWindowCoroutine(
    @JvmField val activity: PlayerActivity,
    @JvmField val channelId: Long,
    @JvmField val nowSec: Long
) {
    suspend fun invokeSuspend(): Any? {
        val container = AppContainer.get(activity)
        // Look back at most one week
        val from = maxOf(nowSec - 604_800L, 0L)
        return (container.contentRepository.api as BoxApiClient).fetchTimeshift(channelId, from, null)
    }
}
