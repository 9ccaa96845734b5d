/*
 * After the awaited job, it prefetches on the IO dispatcher only if that job returned false, then
 * sets the register button visibility and renders the about-us section.
 */
package app.auth.tasks

import app.di.AppContainer
import com.dralera.client.ui.login.ItvLoginActivity
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Deferred<Boolean>.loginScreenInitCoroutine(activity: ItvLoginActivity) {
    if (!await()) {
        val repository = AppContainer.get(activity).prefetchSource
        withContext(Dispatchers.IO) {
            repository.prefetch()
        }
    }
    activity.applyRegisterButtonVisibility()
    activity.renderAboutUs()
}
