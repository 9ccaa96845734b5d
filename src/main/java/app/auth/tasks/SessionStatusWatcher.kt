/*
 * Re-validates the session token up to ten times in the background. It stops early when validation
 * is ignored or blocked, and pauses for network after an error.
 */
package app.auth.tasks

import android.content.Context
import android.util.Log
import app.api.model.AppContainer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object SessionStatusWatcher {
    suspend fun run(session: AppContainer, appContext: Context) {
        repeat(10) {
            when (val result = TokenValidator.validateToken(session)) {
                IgnoredResult -> return
                is BlockedResult -> {
                    Log.w("StartupSession", "background session check blocked reason=${result.reason}")
                    // The launcher runs on the main dispatcher, and the watcher returns so a
                    // blocked session is handled once.
                    withContext(Dispatchers.Main) {
                        blockingActivityLauncher(appContext, result)
                    }
                    return
                }
                // After an error it waits for network (20000L passed) before retrying. Any other
                // result retries at once, and after ten passes the watcher ends silently.
                ErrorResult -> TokenValidator.awaitNetworkAvailable(appContext, 20000L)
                else -> Unit
            }
        }
    }

}
