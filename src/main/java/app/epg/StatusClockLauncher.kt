/*
 * Keeps the status clock loop running only while the activity is at least STARTED.
 */
package app.epg

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dralera.client.ui.epg.EpgActivity

private suspend fun EpgActivity.statusClock() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        updateStatusClock(this@statusClock)
    }
}
