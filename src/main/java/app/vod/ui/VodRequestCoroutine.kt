/*
 * Sends one HttpApiException as an event to the session monitor obtained from the activity's
 * AppContainer, suspending until sendEvent returns.
 */
package app.vod.ui

import app.api.model.AppContainer
import app.box.HttpApiException
import com.dralera.client.ui.vod.VodDetailActivity
import kotlinx.coroutines.CoroutineScope

internal class VodRequestCoroutine(
    private val activity: VodDetailActivity,
    private val request: HttpApiException,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        AppContainer.get(activity).sessionMonitor.sendEvent(request)
    }
}
