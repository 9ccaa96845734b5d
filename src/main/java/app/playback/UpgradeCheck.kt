/*
 * Runs one jittered periodic upgrade check for the player activity and passes the result to its
 * upgrade-policy handler.
 */
package app.playback

import android.os.SystemClock
import android.util.Log
import app.core.checkForUpgrade
import app.upgrade.UpdatePolicy
import com.dralera.client.ui.live.PlayerActivity
import java.util.concurrent.CancellationException
import kotlin.random.Random
import kotlinx.coroutines.delay

internal suspend fun upgradeCheck(longDelay: Boolean, activity: PlayerActivity) {
    // Random jitter so periodic checks are spread out
    val delayMs = Random.nextLong(if (longDelay) 15001L else 10001L)

    // The nextLong bound is exclusive, so the wait is 0 to 15000 ms with longDelay and 0 to 10000
    // ms otherwise.
    delay(delayMs)

    // The timestamp is recorded before the check runs, so it is updated even when the check fails.
    activity.lastUpgradeCheckAtMs = SystemClock.elapsedRealtime()
    // Cancellation is rethrown so the coroutine stops. Any other failure is only logged, and the
    // policy handler is not called.
    runCatching {
        checkForUpgrade(
            UpdatePolicy.PERIODIC,
            block = periodicUpgradeCheck(3, null, activity)
        )
    }.onSuccess { info ->
        activity.handleUpgradePolicy(info)
    }.onFailure { t ->
        if (t is CancellationException) throw t
        Log.w("PlayerActivity", "player upgradeCheck failed", t)
    }
}
