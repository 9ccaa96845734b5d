/*
 * Collects the activity view model's uiState, passing each emitted state to a UiCallback built
 * from 3 and the activity.
 */
package app.vod.ui

import app.playback.UiCallback
import com.dralera.client.ui.vod.VodDetailActivity
import kotlinx.coroutines.CoroutineScope

internal class VodDetailLoadCoroutine(
    private val activity: VodDetailActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.vm.uiState.collect(
            collector = UiCallback(3, activity),
        )
    }
}
