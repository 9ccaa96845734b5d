/*
 * Runs collectAdapterLoad each time the activity reaches STARTED and cancels it when the activity
 * falls below STARTED.
 */
package app.epg

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dralera.client.ui.epg.EpgActivity

private suspend fun EpgActivity.collectAdapterWhileStarted(adapter: ChannelEpgAdapter) {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectAdapterLoad(adapter)
    }
}
