package tasks

import app.api.model.AppContainer
import com.dralera.client.ui.itv.CorexAfterSalesActivity
import kotlinx.coroutines.CoroutineScope

/** The after-sales page's periodic step: fetches the remote config and shows it again when it changed. */
class RefreshConfigTask(private val activity: CorexAfterSalesActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (AppContainer.from(activity).remoteConfig.refreshConfig()) activity.renderConfig()
    }
}
