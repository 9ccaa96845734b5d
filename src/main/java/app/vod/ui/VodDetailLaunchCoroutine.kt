/*
 * Runs VodDetailLoadCoroutine only while the activity is at least STARTED: repeatOnLifecycle
 * starts it on each start and cancels it when the activity stops.
 */
package app.vod.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dralera.client.ui.vod.VodDetailActivity
import kotlinx.coroutines.CoroutineScope

internal class VodDetailLaunchCoroutine(
    private val activity: VodDetailActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.repeatOnLifecycle(
            state = Lifecycle.State.STARTED,
            block = VodDetailLoadCoroutine(activity),
        )
    }
}
