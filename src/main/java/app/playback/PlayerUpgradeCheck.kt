/*
 * Runs a background upgrade check for the player after a random pause. A successful response goes
 * to the activity's upgrade policy handler, and failures are logged.
 */
package app.playback

import android.os.SystemClock
import android.util.Log
import app.api.model.AppContainer
import app.api.model.withTimedRequest
import app.box.RequestKind
import app.box.BoxApiClient
import com.dralera.client.ui.live.PlayerActivity
import java.util.concurrent.CancellationException
import kotlin.random.Random
import kotlinx.coroutines.delay

class PlayerUpgradeCheck(
    private val longDelay: Boolean,
    private val activity: PlayerActivity
) {
    suspend fun run() {
        // Random delay so the background upgrade check does not run right away.
        val jitterMs = Random.nextLong(if (longDelay) 15_001L else 10_001L)
        delay(jitterMs)
        // The timestamp is recorded after the pause but before the request, so it is set even when
        // the request fails.
        activity.lastUpgradeCheckAtMs = SystemClock.elapsedRealtime()
        runCatching {
            withTimedRequest(RequestKind.PERIODIC) {
                (AppContainer.from(activity).sessionManager.api as BoxApiClient).checkUpgrade()
            }
        }.onSuccess { resp ->
            activity.handleUpgradePolicy(resp)
        }.onFailure {
            // Cancellation is rethrown so that stopping the coroutine is not logged as a failed
            // check.
            if (it is CancellationException) throw it
            Log.w("PlayerActivity", "player upgradeCheck failed", it)
        }
    }
}
